package overlaystate

import overlayload.OverlayLoadState

/** The overlay tab: its items, how its selection stands, and the selected item's seek bar value. */
data class OverlayViewState(
    val items: List<OverlayItemViewState>,
    val loadState: OverlayLoadState,
    val selectedItemViewState: OverlayItemViewState?,
    val sizeProgress: Int
)
