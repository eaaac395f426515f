/*
 * Shows a horizontal list of spirals inside a segmentation panel and sends the tapped spiral's
 * shape to the view model of the fragment that contains this view. The items come from the
 * category state stored by setSpiralCategoryViewState. updateSelection and resetSelection push
 * that stored list to the adapter again, and they do nothing until a state has been set.
 */
package com.elvalia.segmentationuilib.views.spiral.selection

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.SegmentationPanelView
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import zalmevan.SpiralAdapter
import zalmevan.SpiralCategoryItemViewState
import zalmevan.SpiralItemViewConfiguration

/** The SPIRAL tab: the row of spirals; a tap chooses one through the screen's spiral view model. */
class ImageSpiralSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SegmentationPanelView(context, attrs, R.id.spiralApply) {

    private val spiralAdapter = SpiralAdapter(SpiralItemViewConfiguration())
    private var state: SpiralCategoryItemViewState? = null

    init {
        content.addView(RecyclerView(context).apply {
            id = R.id.spiralItems
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = spiralAdapter
        })
        // The adjust icon starts hidden, and showAdjustIcon reveals it.
        setAdjustIconVisibility(false)
        // The view model is looked up on each tap and scoped to the fragment holding this view, so
        // the chosen shape reaches the instance that fragment uses. FragmentManager.findFragment
        // throws if the view is not inside a fragment.
        spiralAdapter.setItemClickedListener { _, itemViewState ->
            ViewModelProvider(FragmentManager.findFragment(this))[ImageSpiralViewModel::class.java]
                .selectShape(itemViewState.shapeDataModel.shapeItem)
        }
    }

    fun setSpiralCategoryViewState(fragmentManager: FragmentManager, categoryViewState: SpiralCategoryItemViewState) {
        state = categoryViewState
        updateSelection()
    }

    fun updateSelection() {
        // The stored list replaces whatever the adapter shows, so calling this repeatedly with the
        // same state is harmless.
        state?.let { spiralAdapter.replaceItems(it.spiralItemViewStateList, -1) }
    }

    fun resetSelection() = updateSelection()

    fun showAdjustIcon() = setAdjustIconVisibility(true)
}
