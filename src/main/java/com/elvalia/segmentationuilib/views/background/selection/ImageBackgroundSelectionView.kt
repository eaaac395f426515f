/*
 * Shows the screen's background list as an ItemRowView and routes taps back to the background view
 * model. The host pushes each BackgroundCategoryViewState in through
 * setBackgroundCategoryViewState, which keeps it so that a tap's index can be turned back into its
 * BackgroundItem.
 */
package com.elvalia.segmentationuilib.views.background.selection

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.background.BackgroundCategoryViewState
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.main.ItemRowView
import com.elvalia.segmentationuilib.views.main.RowItem
import com.elvalia.segmentationuilib.views.main.SegmentationPanelView

/** The BACKGROUND tab: the row of backgrounds; a tap chooses one through the screen's background view model. */
class ImageBackgroundSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SegmentationPanelView(context, attrs, R.id.backgroundApply) {

    private val row = ItemRowView(context).apply { id = R.id.backgroundItems }
    private var state: BackgroundCategoryViewState? = null

    init {
        content.addView(row)
        row.setOnItemClicked { index ->
            val item = state?.items?.getOrNull(index) ?: return@setOnItemClicked
            // the view model is the screen's, which created it with its factory
            ViewModelProvider(FragmentManager.findFragment(this))[ImageBackgroundViewModel::class.java].selectBackgroundItem(item)
        }
    }

    fun setBackgroundCategoryViewState(fragmentManager: FragmentManager, categoryViewState: BackgroundCategoryViewState) {
        state = categoryViewState
        // Every asset picture is decoded and every colour parsed on each call, on the caller's
        // thread. Color.parseColor throws on a string it can't read. The kind, lowercased, becomes
        // the label, so GALLERY shows as gallery.
        row.setItems(categoryViewState.items.map { item ->
            RowItem(
                item.imagePath?.let { path -> context.assets.open(path).use { BitmapFactory.decodeStream(it) } },
                item.color?.let { Color.parseColor(it) },
                item.kind?.lowercase(),
                item.pro
            )
        }, categoryViewState.selectedIndex)
    }

    fun resetSelection() {
        // Only scrolls back to the first item; the framed choice stays where it is.
        row.scrollToPosition(0)
    }

    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) = setAdjustIconVisibility(isVisible)
}
