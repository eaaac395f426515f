/*
 * Lets the user pick a dash color from a list and set dash length and spacing with two seek bars,
 * and reports each change to dashDrawDataChangedListener as an OutlineDashDrawData. Item clicks go
 * through updateSelection, which stores the chosen item's color, and then through
 * notifyDataChanged. User seek bar drags go straight to notifyDataChanged. Each notification
 * builds a new data object from selectedColor and the current seek bar positions. updateSelection
 * needs selectedItemIndex to still hold the previous index when it runs, so it can unselect that
 * item.
 */
package com.elvalia.segmentationuilib.views.outline.view.dash

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import lib.editor.common.extensions.refreshLayout
import lib.editor.segmentation.R
import lib.editor.segmentation.databinding.LayoutOutlineDashBinding
import lib.editor.segmentation.util.seekbar.OnSeekBarChangeListener
import lib.editor.segmentation.views.outline.OutlineColorAdapter
import lib.editor.segmentation.views.outline.OutlineColorRepository
import lib.editor.segmentation.views.outline.drawdata.OutlineDashDrawData

class OutlineDashSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.layout_outline_dash,
            this, true
        ) as LayoutOutlineDashBinding

    /**
     * Pixel length reached when the length seek bar is at its max; getDashLength scales linearly
     * from zero up to this value.
     */
    private val maxDashLength =
        resources.getDimensionPixelSize(R.dimen.outlineMaxDashLength).toFloat()
    private val maxDashSpace =
        resources.getDimensionPixelSize(R.dimen.outlineMaxDashSpace).toFloat()

    /**
     * -1 means nothing is selected yet, and updateSelection then skips unselecting an old item.
     */
    private var selectedItemIndex: Int = -1
    private val dashItems = OutlineColorRepository.getOutlineDashItems()
    private val adapter = OutlineColorAdapter()
    /**
     * Stays -1 until an item is selected, so with an empty item list the listener receives -1 as
     * the color.
     */
    private var selectedColor: Int = -1

    /**
     * Called with the change type and a freshly built draw data on each notification; while null,
     * changes are not reported.
     */
    var dashDrawDataChangedListener: ((OutlineDataChangeType, OutlineDashDrawData) -> Unit)? = null

    init {
        // Change animations are turned off below so that toggling an item's selection redraws it
        // without a change animation.
        binding.dashColorRecyclerView.adapter = adapter
        (binding.dashColorRecyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // A click selects the item and reports UPDATE, whereas the shape view reports SELECT for
        // clicks.
        adapter.setItemClickListener {
            updateSelection(it.itemIndex())

            //dispatch data change
            notifyDataChanged(OutlineDataChangeType.UPDATE)
        }

        adapter.setItems(dashItems)

        // Preselects the first item without notifying; no listener can have been assigned while
        // the constructor is still running.
        if (dashItems.firstOrNull() != null) {
            updateSelection(0)
        }

        binding.seekBarOutlineDashLength.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Changes made in code, such as in resetSeekBars, are ignored, so only user drags
                // notify.
                if (!fromUser) return
                notifyDataChanged(OutlineDataChangeType.UPDATE)
            }
        })
        binding.seekBarOutlineDashSpace.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                notifyDataChanged(OutlineDataChangeType.UPDATE)
            }
        })
    }

    private fun notifyDataChanged(outlineDataChangeType: OutlineDataChangeType) {
        dashDrawDataChangedListener?.invoke(
            outlineDataChangeType,
            OutlineDashDrawData(
                selectedColor,
                getDashLength(),
                getDashSpace()
            )
        )
    }

    fun getDashLength(): Float {
        // Example: with seek bar max 100, progress 25 and maxDashLength 40px, the length is 40 *
        // 25 / 100 = 10px.
        return (maxDashLength * binding.seekBarOutlineDashLength.progress).toFloat() / binding.seekBarOutlineDashLength.max.toFloat()
    }

    fun getDashSpace(): Float {
        return (maxDashSpace * binding.seekBarOutlineDashSpace.progress).toFloat() / binding.seekBarOutlineDashSpace.max.toFloat()
    }

    /**
     * Nothing here notifies the listener, because the seek bar callbacks ignore changes made in
     * code and updateSelection never notifies.
     */
    fun resetSeekBars() {
        binding.seekBarOutlineDashLength.progress = binding.seekBarOutlineDashLength.max / 2
        binding.seekBarOutlineDashSpace.progress = binding.seekBarOutlineDashSpace.max / 2

        if (dashItems.firstOrNull() != null) {
            updateSelection(0)
            binding.dashColorRecyclerView.l1(0)
        }
    }

    /**
     * Reports the current color, length and space as a SELECT change after calling refreshLayout.
     */
    fun selectDefault() {
        refreshLayout()
        notifyDataChanged(OutlineDataChangeType.SELECT)
    }

    /**
     * Takes an index into dashItems, or -1 to clear the selection; with -1, selectedColor keeps
     * its last value.
     */
    fun updateSelection(currentSelectedItemIndex: Int) {

        //unselect old if index is valid
        //selectedItemIndex refers to old index
        if (selectedItemIndex != -1) {
            dashItems[selectedItemIndex].changeSelection(false)
        }

        //currentSelectedItemIndex refers to current index
        if (currentSelectedItemIndex != -1) {
            dashItems[currentSelectedItemIndex].changeSelection(true)
            selectedColor = dashItems[currentSelectedItemIndex].dashColor()
        }

        // The adapter gets both the old and the new index before selectedItemIndex is overwritten,
        // so both rows can be redrawn.
        adapter.notifySelectionChanged(dashItems, selectedItemIndex, currentSelectedItemIndex)
        selectedItemIndex = currentSelectedItemIndex
    }
}
