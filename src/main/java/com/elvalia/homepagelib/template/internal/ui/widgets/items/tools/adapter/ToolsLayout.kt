package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

/** How the tools row lays out: a scrolling row, or [itemCount] cells sharing the screen's width. */
sealed class ToolsLayout {
    class ScrollableLayout : ToolsLayout()

    /**
     * spanCount and horizontalMargin only rename itemCount and contentPadding.
     */
    class FixedLayout(val itemCount: Int, val contentPadding: Int) : ToolsLayout() {
        val spanCount: Int get() = itemCount
        val horizontalMargin: Int get() = contentPadding
    }
}
