package net.elvalia.marketlibrary.ui

/** The market's pages; the tabs show only when there is more than one. */
data class MarketFragmentViewState(val pages: List<MarketType>) {
    /**
     * A single page needs no tabs; an empty list hides them too.
     */
    val tabsVisibility: Int get() = if (pages.size > 1) android.view.View.VISIBLE else android.view.View.GONE
}
