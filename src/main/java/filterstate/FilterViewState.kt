package filterstate

import filterload.FilterLoadState

/** The filter tab: its items, how its selection stands, and the selected item's seek bar value. */
data class FilterViewState(
    val items: List<FilterItemViewState>,
    val loadState: FilterLoadState,
    val selectedItemViewState: FilterItemViewState?,
    val sizeProgress: Int
)
