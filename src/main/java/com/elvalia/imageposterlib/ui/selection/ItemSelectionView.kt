/*
 * Shows the poster list as a horizontal RecyclerView driven by an ImageItemAdapter.
 * setPosterListViewState replaces every item and marks the selected one. setItemChangedEvent
 * passes the changed items with the new and previous selection to the adapter, and scrolls to the
 * new selection. Item clicks go to the listener set through setOnItemClicked.
 */
package com.elvalia.imageposterlib.ui.selection

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.imageposterlib.R
import com.elvalia.imageposterlib.ui.PosterViewState
import extensions.inflateBinding
import imageselection.BaseItemViewState
import imageselection.ImageItemAdapter
import posterselection.SelectionState
import ui.imageposter.binding.PosterListBinding

/** The horizontal strip of posters under the photo. */
class ItemSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding: PosterListBinding = inflateBinding(R.layout.layout_poster_list)

    private val adapter = ImageItemAdapter()

    init {
        // The list runs left to right and is not reversed.
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    fun setOnItemClicked(listener: (Int, BaseItemViewState) -> Unit) {
        adapter.setItemClickedListener(listener)
    }

    fun setPosterListViewState(posterViewState: PosterViewState) {
        // All items are replaced at once, with selectedIndex marking the chosen row.
        adapter.replaceItems(posterViewState.items, posterViewState.selectedIndex)
    }

    fun setItemChangedEvent(selectionState: SelectionState) {
        // Both the new and the old index are given, so the adapter can update the row that lost
        // the selection as well as the one that gained it.
        adapter.updateItemsAt(selectionState.viewState.items, selectionState.selectedIndex, selectionState.oldIndex)
        // A negative index such as -1 means nothing is selected, so there is nothing to scroll to.
        if (selectionState.selectedIndex >= 0) binding.recyclerView.smoothScrollToPosition(selectionState.selectedIndex)
    }
}
