/*
 * Shows the mask item states in a horizontal RecyclerView. setMaskViewState refreshes the items,
 * setSelectedItem moves the selection and scrolls to it, and setMaskDataState hides the list when
 * there are no masks; taps go to the listener.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.doubleexposurelib.R
import databinding.LayoutMaskSelectionBinding
import extensions.inflateBinding
import state.MaskSelectionViewState
import syvavex.mask.MaskItemAdapter
import syvavex.mask.MaskItemViewState

/** The horizontal strip of masks under the photo. */
class MaskSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Holds the RecyclerView that shows the masks.
     */
    private val binding: LayoutMaskSelectionBinding = inflateBinding(R.layout.layout_mask_selection)

    private val adapter = MaskItemAdapter()

    init {
        // The list is horizontal and not reversed, so the first mask sits at the start.
        binding.maskRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.maskRecyclerView.adapter = adapter
    }

    /**
     * The listener gets the tapped position and that item's state.
     */
    fun setOnItemSelectedListener(listener: (Int, MaskItemViewState) -> Unit) {
        adapter.setItemClickedListener(listener)
    }

    fun setMaskViewState(maskViewState: MaskViewState) {
        adapter.updateItems(maskViewState.viewStateListMask, maskViewState.changedPosition)
    }

    /** An empty list leaves the strip out. */
    fun setMaskDataState(maskDataViewState: MaskDataViewState) {
        binding.maskRecyclerView.visibility =
            if (maskDataViewState.maskDataWrapper.maskDataModelList.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSelectedItem(selection: MaskSelectionViewState) {
        adapter.updateItemsWithChanges(
            selection.maskViewState.viewStateListMask,
            selection.newSelectedPosition,
            selection.oldSelectedPosition,
            needUpdateAll = false
        )
        // A negative position means nothing is selected, so there is nothing to scroll to.
        if (selection.newSelectedPosition >= 0) binding.maskRecyclerView.smoothScrollToPosition(selection.newSelectedPosition)
    }
}
