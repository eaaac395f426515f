/*
 * Checks, under Robolectric, that the bundled home page template asset turns into widget states,
 * and that a carousel card reports its taps. The first test reads the asset once and maps its
 * theme. It then passes each section through its mapper and its state loader. All loaders share
 * one id generator, one media resolver, one text resolver and one downloader, so their ids can be
 * compared at the end. Sections with a content step go through the initial state first, then take
 * the first value of the content flow. The second test builds a carousel view on its own, binds
 * one item, forces a layout and clicks the first row.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.json.JsonModule
import com.elvalia.homepagelib.template.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader.FeatureStateStaticImageContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateStaticMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleStateContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import featuresmapper.FeaturesMapper
import featuresmapper.FeaturesStyleMapper
import horizontalsmapper.HorizontalsMapper
import horizontalsmapper.HorizontalsStyleMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.MediaState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import result.TemplateJsonFetchResult
import text.TextState
import thememapper.ThemeMapper
import toolsmapper.ToolsMapper
import toolsmapper.ToolsStyleMapper
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetStateLoadersTest {

    @Test
    fun theAssetSectionsBecomeWidgetRowsWithTheirLinks() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // The cast throws ClassCastException if the fetch result is not a success, so a missing or
        // unparsable asset fails here rather than at a later assertion.
        val json = (JsonAssetDataSource(app, JsonModule()).getJsonData("homepage_template_local.json")
            as TemplateJsonFetchResult.TemplateJsonFetchSuccess).data
        val theme = ThemeMapper().getTheme(json.themeName)
        // Every loader below gets this one generator; the uniqueness check at the end only means
        // something because all ids come from it.
        val ids = WidgetIdGenerator()
        val media = MediaStateResolver(app)
        val texts = TextStateResolver(app)
        val downloader = FileDownloader(app)

        val toolsTemplate = ToolsMapper(ToolsStyleMapper()).map(json.tools, theme)
        val tools = ToolsStateLoader(ids, media, texts, ToolsStateIconItemContentLoader(downloader))
            .let { it.loadWidgetContent(it.loadInitialState(toolsTemplate)).first() }
        // The cast fails if any tool item is of another item type, so the asset must hold only
        // icon items here.
        val icons = tools.toolsState.items.map { it as ToolsState.Item.IconItem }
        assertEquals(listOf("Filter", "Contrast", "Fit"), icons.map { (it.title as TextState.Text).value })
        // The asset names no icon file, so nothing is downloaded and the placeholder shows.
        assertTrue(icons.all { it.baseIcon == MediaState.Empty })

        // loadInitialState returns a nullable state for the title; the !! makes a null title fail
        // the test at once.
        val title = TitleStateLoader(ids, TitleStateContentLoader(), texts).loadInitialState(toolsTemplate.title)!!
        assertEquals(TextState.Text("Tools"), title.item.textState)

        val features = FeatureStateLoader(
            ids, FeatureStateAnimatedImageContentLoader(downloader), FeatureStateStaticImageContentLoader(downloader),
            FeatureStateBeforeAfterImageContentLoader(downloader), media, texts
        ).loadInitialState(FeaturesMapper(FeaturesStyleMapper()).map(json.features, theme))
        // Order matters: the deeplinks must come back as exactly these two, in the order the
        // features appear in the asset.
        assertEquals(
            listOf("https://photoeditor.example/portrait", "https://photoeditor.example/pop_art"),
            features.map { it.featureState.deeplink }
        )
        // Only the second feature is checked for its type, and it must be the before/after kind.
        assertTrue(features[1].featureState is FeatureState.BeforeAfterImageFeatureState)

        val horizontalLoader = HorizontalStateLoader(
            ids, HorizontalStateStaticMediaItemContentLoader(downloader), HorizontalStateAnimatedMediaItemContentLoader(downloader),
            HorizontalStateBeforeAfterMediaItemContentLoader(downloader), media, texts
        )
        // Same two-step path as the tools; the initial horizontal state is nullable and must be
        // present for !! to pass.
        val horizontals = horizontalLoader.loadWidgetContent(
            horizontalLoader.loadInitialState(HorizontalsMapper(HorizontalsStyleMapper(), app).map(json.horizontals, theme))!!
        ).first()
        assertTrue(horizontals.isVisible)
        // Index 2 needs at least three horizontal items; with fewer, this throws
        // IndexOutOfBoundsException.
        assertEquals("https://photoeditor.example/magic", horizontals.state.items[2].deeplink)
        // Every row got its own id, so updates find their row.
        val allIds = listOf(tools.id, title.id, horizontals.id) + features.map { it.id } + icons.map { it.id }
        // A set drops duplicates, so equal sizes mean no ids collide: 3 rows plus 2 features plus
        // 3 icons give 8 ids, and the set must also hold 8.
        assertEquals(allIds.size, allIds.toSet().size)
    }

    @Test
    fun aBeforeAfterCarouselCardIsBoundAndReportsItsItemOnATap() {
        // The view is created with the application context only, with no activity or parent.
        val view = CarouselWidgetView(RuntimeEnvironment.getApplication())
        val item = CarouselItem.Item.BeforeAfterItem("ba", "https://photoeditor.example/sketch", MediaState.Empty, MediaState.Empty)
        var tapped: Pair<CarouselItem.Item, String>? = null
        view.setItemClickListener { tappedItem, key -> tapped = tappedItem to key }
        // Binding alone creates no row views; the RecyclerView needs to be measured and laid out
        // first.
        view.bindWidget(WidgetItem.Content("carousel", listOf(item)))
        // Exact 1080 by 600 specs give the list a non-zero size, so at least its first card gets
        // laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 600)
        // Runs work posted to the main looper, such as pending adapter or layout passes, before a
        // child is looked up; without it, getChildAt(0) may return null.
        ShadowLooper.idleMainLooper()
        view.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        // The listener must receive the same item, paired with the key "card", for a tap on the
        // card itself.
        assertEquals(item to "card", tapped)
    }
}
