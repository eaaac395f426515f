package com.elvalia.segmentationuilib.views.spiral.selection

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.ItemRowView
import com.elvalia.segmentationuilib.views.main.RowItem
import com.elvalia.segmentationuilib.views.main.SegmentationPanelView
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SpiralCategoryViewState

/** The SPIRAL tab: the row of spirals; a tap chooses one through the screen's spiral view model. */
class ImageSpiralSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SegmentationPanelView(context, attrs, R.id.spiralApply) {

    private val row = ItemRowView(context).apply { id = R.id.spiralItems }
    private var state: SpiralCategoryViewState? = null

    init {
        content.addView(row)
        setAdjustIconVisibility(false)
        row.setOnItemClicked { index ->
            val shape = state?.shapes?.getOrNull(index) ?: return@setOnItemClicked
            ViewModelProvider(FragmentManager.findFragment(this))[ImageSpiralViewModel::class.java].selectShape(shape)
        }
    }

    fun setSpiralCategoryViewState(fragmentManager: FragmentManager, categoryViewState: SpiralCategoryViewState) {
        state = categoryViewState
        updateSelection()
    }

    fun updateSelection() {
        val current = state ?: return
        row.setItems(current.shapes.map { shape ->
            RowItem(shape.backPath?.let { path -> context.assets.open(path).use { BitmapFactory.decodeStream(it) } }, null, null, shape.pro)
        }, current.selectedIndex)
    }

    fun resetSelection() {
        row.scrollToPosition(0)
    }

    fun showAdjustIcon() = setAdjustIconVisibility(true)
}
