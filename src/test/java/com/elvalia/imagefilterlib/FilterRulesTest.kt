/*
 * Tests three filter rules without any UI. A filter deep link maps to a preset config and a tab,
 * and the fragment's saved state survives a Parcel round trip equal to itself. The preview router
 * picks a provider from the form of a model's preview URL. The router cases build their models
 * through Gson from JSON, so only filterId and filterPreviewUrl are set.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.LookUpFilterModel
import com.elvalia.imagefilterlib.data.preview.provider.AssetFilterPreviewDataProvider
import com.elvalia.imagefilterlib.data.preview.provider.GPUFilterPreviewDataProvider
import com.elvalia.imagefilterlib.data.preview.provider.PreviewProviderRouter
import com.elvalia.imagefilterlib.data.preview.provider.UrlFilterPreviewDataProvider
import com.elvalia.imagefilterlib.ui.FilterValue
import com.google.gson.Gson
import helpers.toFilterTab
import helpers.toPresetFilterConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterRulesTest {

    @Test
    fun aFilterLinkGivesItsTabAndPresetsAndAnEmptyIdNamesNone() {
        // The link carries a filter id, an empty second id and an overlay id.
        val link = DeepLinkResult.FilterDeepLinkData(DeepLinkFilterType.OVERLAY, "filter_cool", "", "overlay_dusk")
        // Only the two non-empty ids become presets, with default values. The empty second id
        // leaves its slot at the config's default rather than naming a preset with an empty id.
        assertEquals(
            PresetFilterConfig(filterPreset = PresetFilter("filter_cool"), overlayPreset = PresetFilter("overlay_dusk")),
            link.toPresetFilterConfig()
        )
        // The link's OVERLAY type selects the OVERLAY tab.
        assertEquals(FilterTab.OVERLAY, link.filterType.toFilterTab())
    }

    @Test
    fun theSavedStateComesBackFromItsParcel() {
        // Every part of the state is filled: a tab, presets with and without values, a null slot,
        // two adjustments, a tab set and a path. This way equality after the round trip covers all
        // of them.
        val state = ImageFilterFragmentSavedState(
            FilterTab.GLITCH,
            PresetFilterConfig(
                PresetFilter("filter_cool", FilterValue.Progress(40)), null, PresetFilter("overlay_dusk"),
                listOf(PresetFilter("adjust_contrast", FilterValue.Progress(70)), PresetFilter("adjust_brightness", FilterValue.Progress(20)))
            ),
            FilterTabConfig.create(FilterTab.GLITCH, FilterTab.ADJUST),
            "/cache/picture.jpg"
        )
        val parcel = Parcel.obtain()
        state.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // createFromParcel is called on the companion; it reads fields in the order writeToParcel
        // wrote them, and the comparison relies on the state's equals.
        assertEquals(state, ImageFilterFragmentSavedState.createFromParcel(parcel))
        parcel.recycle()
    }

    @Test
    fun previewsOfItemsWithoutUrlAreDrawnAssetPathsReadAndWebUrlsDownloaded() {
        val context = RuntimeEnvironment.getApplication()
        // The router needs a context and a file box created from the default config.
        val router = PreviewProviderRouter(context, createFileBox(context, FileBoxConfig.createDefault()))
        // toJson turns null into the JSON literal null and quotes a string. This makes each case's
        // URL land in the model exactly as given.
        fun model(previewUrl: String?): BaseFilterModel =
            Gson().fromJson("""{"filterId":"f","filterPreviewUrl":${Gson().toJson(previewUrl)}}""", LookUpFilterModel::class.java)
        // Both null and "" count as having no URL, so the preview is drawn on the GPU.
        assertTrue(router.findProvider(model(null)) is GPUFilterPreviewDataProvider)
        assertTrue(router.findProvider(model("")) is GPUFilterPreviewDataProvider)
        // A path with no scheme is read from assets.
        assertTrue(router.findProvider(model("filter/preview.png")) is AssetFilterPreviewDataProvider)
        // Both https and http schemes go to the download provider.
        assertTrue(router.findProvider(model("https://filters.example/preview.png")) is UrlFilterPreviewDataProvider)
        assertTrue(router.findProvider(model("http://filters.example/preview.png")) is UrlFilterPreviewDataProvider)
    }
}
