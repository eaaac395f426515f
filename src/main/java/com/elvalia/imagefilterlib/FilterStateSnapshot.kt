package com.elvalia.imagefilterlib

import com.elvalia.imagefilterlib.ui.ItemViewState
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import filterstate.FilterItemViewState
import glitchstate.GlitchItemViewState
import overlaystate.OverlayItemViewState

/**
 * What is applied to the picture: the selected filter, glitch and overlay, and the adjustments.
 */
data class FilterStateSnapshot(
    val selectedFilter: FilterItemViewState? = null,
    val selectedGlitch: GlitchItemViewState? = null,
    val selectedOverlay: OverlayItemViewState? = null,
    val adjustItems: List<AdjustItemViewState> = emptyList()
) {
    /** The applied items in drawing order: filter, glitch, overlay, then the moved adjustments. */
    fun appliedItems(): List<ItemViewState> =
        listOfNotNull(selectedFilter, selectedGlitch, selectedOverlay) + adjustItems.filter { it.isChanged }
}
