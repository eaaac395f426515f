package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page when the list is scrolled within a few items of its end. */
internal abstract class ScrollListenerBase(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    abstract fun canLoadMore(): Boolean

    abstract fun isLoadingMore(): Boolean

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A backward scroll, or the zero-delta call RecyclerView makes after a layout, never asks
        // for more.
        if (dx <= 0 && dy <= 0) return
        // The next page is requested from visible position 14 on with 20 items, unless one is
        // already loading.
        if (canLoadMore() && !isLoadingMore() &&
            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 6
        ) onLoadMore()
    }
}
