/*
 * Shows the drip items as thumbnails and reports taps as an index plus the item at that index.
 * setViewState must supply the items before any tap can be reported, and setSelectedItemViewState
 * marks the selected index in the row.
 */
package com.elvalia.imagedriplib.view.drip

import android.content.Context
import android.util.AttributeSet
import com.elvalia.imagedriplib.view.ItemViewConfiguration
import com.elvalia.imagedriplib.view.ThumbnailListView
import dripselection.DripSelectionViewState
import state.DripViewState

/** The drip overlays as a row of thumbnails. */
internal class ImageDripSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThumbnailListView(context, attrs) {

    private var items: List<DripViewState> = emptyList()
    var selectedItemViewState: DripSelectionViewState? = null
        private set

    fun setOnItemSelected(listener: (Int, DripViewState) -> Unit) {
        // A tap at an index with no item, as happens before any view state is set, is ignored.
        setOnThumbnailClicked { index -> items.getOrNull(index)?.let { listener(index, it) } }
    }

    fun setItemViewConfiguration(configuration: ItemViewConfiguration) = setItemSizeDp(configuration.itemSizeDp)

    internal fun setViewState(viewState: ImageDripViewState) {
        items = viewState.getItems()
        // Each thumbnail takes the drip's asset path and premium flag, in list order.
        setThumbnails(items.map { Thumbnail(it.getModel().drip.path, it.isPro()) })
    }

    fun setSelectedItemViewState(state: DripSelectionViewState) {
        selectedItemViewState = state
        setSelectedIndex(state.getSelectedIndex())
    }
}
