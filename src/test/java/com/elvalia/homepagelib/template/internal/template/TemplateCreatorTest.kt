/*
 * Builds a HomePageTemplate end to end and checks the typed result. The repository reads the asset
 * and remote JSON sources and merges them only when the saved settings mark the page as
 * remote-configurable. JsonDataToTemplateDataMapper then turns the JSON sections into typed
 * widgets through one mapper per section. One test pins how the shipped asset maps each widget
 * type. The other shows that a remote template replaces only the sections it names, and only when
 * the flag is on.
 */
package com.elvalia.homepagelib.template.internal.template

import android.app.Application
import carouselmapper.CarouselMapper
import carouselmapper.CarouselStyleMapper
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.settings.SettingsData
import com.elvalia.homepagelib.settings.SettingsDataSource
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateFeature
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigDataSource
import com.elvalia.homepagelib.template.internal.json.datasource.remote.JsonRemoteConfigPreferences
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonDataMerger
import com.elvalia.homepagelib.template.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagelib.template.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarDefaults
import com.elvalia.homepagelib.template.internal.mapper.topbar.TopBarMapper
import com.elvalia.homepagelib.template.internal.ui.common.BeforeAfterAnimationType
import com.elvalia.remoteconfiglib.RemoteConfigManager
import containermapper.ContainerMapper
import featuresmapper.FeaturesMapper
import featuresmapper.FeaturesStyleMapper
import floatingactionmapper.FloatingActionMapper
import floatingactionmapper.FloatingActionStyleMapper
import gallerymapper.GalleryMapper
import gallerymapper.GalleryStyleMapper
import horizontalsmapper.HorizontalsMapper
import horizontalsmapper.HorizontalsStyleMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import thememapper.ThemeMapper
import toolsmapper.ToolsMapper
import toolsmapper.ToolsStyleMapper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateCreatorTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Each call re-initializes EventBox with no reporters and saves a fresh SettingsData carrying
     * the flag. It then wires the repository and the mappers by hand and returns the first
     * template that `createTemplate()` emits.
     */
    private fun template(remoteConfigurable: Boolean): HomePageTemplate = runBlocking {
        EventBox.initialize(EventSender.Builder(app).build())
        val settings = SettingsDataSource.getInstance(app)
        // The flag is saved before the repository is built, so the repository reads the value
        // chosen for this call.
        settings.saveSettingsData(SettingsData(remoteConfigurable = remoteConfigurable))
        val jsonModule = JsonModule()
        val repository = TemplateJsonRepository(
            JsonAssetDataSource(app, jsonModule),
            JsonRemoteConfigDataSource(jsonModule, JsonRemoteConfigPreferences(app)),
            TemplateJsonDataMerger(),
            settings
        )
        // The section mappers are passed by position; each argument must match the constructor
        // parameter for its section.
        val mapper = JsonDataToTemplateDataMapper(
            ThemeMapper(), ContainerMapper(), TopBarMapper(app, TopBarDefaults()),
            CarouselMapper(CarouselStyleMapper(), app), GalleryMapper(GalleryStyleMapper()),
            ToolsMapper(ToolsStyleMapper()), FeaturesMapper(FeaturesStyleMapper()),
            HorizontalsMapper(HorizontalsStyleMapper(), app), FloatingActionMapper(FloatingActionStyleMapper())
        )
        TemplateCreator(repository, mapper).createTemplate().first()
    }

    @Test
    fun theLocalAssetMapsEachWidgetType() {
        val template = template(remoteConfigurable = false)

        // With no remote copy the asset's light theme applies, and this is the background colour
        // it maps to.
        assertEquals(R.color.hpt_background_light, template.container.backgroundColor)
        assertEquals("https://photoeditor.example/subscription", template.topBar.badge!!.deeplink)
        assertEquals("https://photoeditor.example/app_settings", template.topBar.icon!!.deeplink)

        // `single()` asserts that the asset holds exactly one carousel. Its first three items are
        // a static image, an animated image and a before-after image, in that order.
        val carousel = template.carousels.single().items
        assertTrue(carousel[0] is HomePageTemplateCarousel.Item.StaticImage)
        assertTrue(carousel[1] is HomePageTemplateCarousel.Item.AnimatedImage)
        assertEquals("https://photoeditor.example/sketch", (carousel[2] as HomePageTemplateCarousel.Item.BeforeAfterImage).deeplink)

        assertEquals("Recent photos", template.gallery!!.title!!.text)
        // The gallery's maxPage comes through the mapping unchanged as 3.
        assertEquals(3, template.gallery!!.maxPage)

        val tools = template.tool.items.map { it as HomePageTemplate.HomePageTemplateTool.Item.Icon }
        assertEquals(listOf("filter", "contrast", "fit"), tools.map { it.iconTitle })
        // Only the third tool carries a badge; the first two map with a null badge.
        assertEquals(listOf(false, false, true), tools.map { it.badge != null })

        val features = template.feature.items
        assertEquals("Portrait", (features[0] as HomePageTemplateFeature.Item.StaticImage).buttonText)
        // An animation name this version doesn't know falls back to the sliding one.
        assertEquals(
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE,
            (features[1] as HomePageTemplateFeature.Item.BeforeAfterImage).animationType
        )

        val horizontals = template.horizontal!!.items
        assertTrue(horizontals[0] is HomePageTemplateHorizontal.Item.StaticImage)
        assertTrue(horizontals[1].badge != null && horizontals[1] is HomePageTemplateHorizontal.Item.AnimatedImage)
        assertTrue(horizontals[2] is HomePageTemplateHorizontal.Item.BeforeAfterImage)

        assertEquals("https://photoeditor.example/edit", template.floatingAction!!.deeplink)
    }

    @Test
    fun aRemoteTemplateIsMergedOverTheAssetOnlyWhenRemoteConfigurable() {
        // The remote value must be set before `template()` runs, because the repository reads it
        // during creation.
        RemoteConfigManager.initialize(
            mapOf("homepage_template_remote" to """{"themeName":"dark","topBar":{},"tools":{"items":[]}}""")
        )

        val merged = template(remoteConfigurable = true)
        // The remote theme name switches the background to this colour, while the asset alone
        // gives hpt_background_light.
        assertEquals(R.color.hpt_background, merged.container.backgroundColor)
        // The remote empty items list replaces the asset's three tools instead of being filled
        // from them.
        assertTrue(merged.tool.items.isEmpty())
        // The remote empty topBar still yields a badge object, but without the asset's deep link.
        assertNull(merged.topBar.badge!!.deeplink)
        // Sections the remote copy leaves out come from the asset.
        assertEquals(3, merged.horizontal!!.items.size)

        // RemoteConfigManager still holds the remote value here. With the flag off it is ignored,
        // and the asset's colour and three tools return.
        val local = template(remoteConfigurable = false)
        assertEquals(R.color.hpt_background_light, local.container.backgroundColor)
        assertEquals(3, local.tool.items.size)
    }
}
