package helpers

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.PresetFilterConfig

/** The filter screen's tab a link's tab names. */
fun DeepLinkFilterType.toFilterTab(): FilterTab = when (this) {
    // Covers every DeepLinkFilterType; a new type won't compile until it is given a tab here.
    DeepLinkFilterType.FILTER -> FilterTab.FILTER
    DeepLinkFilterType.GLITCH -> FilterTab.GLITCH
    DeepLinkFilterType.OVERLAY -> FilterTab.OVERLAY
}

/** The items a filter link names (an empty id names none), applied when the screen opens. */
fun DeepLinkResult.FilterDeepLinkData.toPresetFilterConfig() = PresetFilterConfig(
    filterPreset = filterId.takeIf { it.isNotEmpty() }?.let { PresetFilter(it) },
    glitchPreset = glitchId.takeIf { it.isNotEmpty() }?.let { PresetFilter(it) },
    overlayPreset = overlayId.takeIf { it.isNotEmpty() }?.let { PresetFilter(it) }
)
