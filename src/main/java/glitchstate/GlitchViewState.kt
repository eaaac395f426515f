package glitchstate

import glitchload.GlitchLoadState

/** The glitch tab: its items, how its selection stands, and the selected item's seek bar value. */
data class GlitchViewState(
    val items: List<GlitchItemViewState>,
    val loadState: GlitchLoadState,
    val selectedItemViewState: GlitchItemViewState?,
    val sizeProgress: Int
)
