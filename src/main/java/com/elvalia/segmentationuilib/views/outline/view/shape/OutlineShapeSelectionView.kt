/*
 * Lets the user pick an outline shape and set shape spacing and size with two seek bars, and
 * reports each change to shapeDrawDataChangedListener as an OutlineShapeDrawData. Selecting an
 * item copies its shape points and color into shapePoints and selectedColor. notifyDataChanged
 * builds a new data object from those fields and the current seek bar values on every call. Item
 * clicks report SELECT and user seek bar drags report UPDATE; updateSelection itself never
 * notifies.
 */
package com.elvalia.segmentationuilib.views.outline.view.shape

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
import lib.editor.segmentation.databinding.LayoutOutlineShapeBinding
import lib.editor.segmentation.util.seekbar.OnSeekBarChangeListener
import lib.editor.segmentation.views.outline.drawdata.OutlineShapeDrawData
import lib.editor.segmentation.views.outline.shape.selection.OutlineShapeAdapter
import lib.editor.segmentation.views.outline.shape.selection.OutlineShapeRepository

class OutlineShapeSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.layout_outline_shape,
            this, true
        ) as LayoutOutlineShapeBinding

    /**
     * Base size; getShapeSize adds the scaled size seek bar value on top of it.
     */
    private val minShapeSize =
        resources.getDimensionPixelSize(R.dimen.outlineMinShapeSize)
    private val maxShapeSize =
        resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSize)
    /**
     * Spacing in pixels reached at full spacing seek bar progress.
     */
    private val maxShapeSpace =
        resources.getDimensionPixelSize(R.dimen.outlineMaxShapeSpace).toFloat()

    private var selectedItemIndex: Int = -1
    private val shapeItems = OutlineShapeRepository.getOutlineShapeItems()
    private val adapter = OutlineShapeAdapter()

    /**
     * Stays 0 until an item is selected.
     */
    private var selectedColor: Int = 0
    /**
     * Null until a shape is selected; notifyDataChanged then sends an empty list instead.
     */
    private var shapePoints: List<Int>? = null

    /**
     * Called with the change type and a freshly built draw data; while null, changes are not
     * reported.
     */
    var shapeDrawDataChangedListener: ((OutlineDataChangeType, OutlineShapeDrawData) -> Unit)? = null

    init {
        // Change animations are turned off below so that selection toggles redraw items without a
        // change animation.
        binding.shapeRecyclerView.adapter = adapter

        (binding.shapeRecyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // A click updates shapePoints and selectedColor first, so the SELECT notification carries
        // the new shape.
        adapter.setItemClickListener {
            updateSelection(it.itemIndex())
            notifyDataChanged(OutlineDataChangeType.SELECT)
        }

        adapter.setItems(shapeItems)

        // Preselects the first item without notifying; no listener can have been assigned yet
        // during construction.
        if (shapeItems.firstOrNull() != null) {
            updateSelection(0)
        }

        binding.seekBarOutlineShapeSpace.setOnSeekBarChangeListener(object : OnSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Changes made in code, such as in resetSeekBars, are ignored, so only user
                    // drags notify.
                    if (!fromUser) return
                    notifyDataChanged(OutlineDataChangeType.UPDATE)
                }
            })
        binding.seekBarOutlineShapeSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListener() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (!fromUser) return
                    notifyDataChanged(OutlineDataChangeType.UPDATE)
                }
            })
    }

    /**
     * Passes null for the third OutlineShapeDrawData argument, and spacing before size.
     */
    private fun notifyDataChanged(outlineDataChangeType: OutlineDataChangeType) {
        shapeDrawDataChangedListener?.invoke(
            outlineDataChangeType,
            OutlineShapeDrawData(
                selectedColor,
                shapePoints ?: ArrayList(),
                null,
                getShapeSpace(),
                getShapeSize()
            )
        )
    }

    fun getShapeSize(): Int {
        // Uses integer division. Example: minShapeSize 8, maxShapeSize 40, max 100 and progress 33
        // give 8 + 1320 / 100 = 8 + 13 = 21.
        return minShapeSize + (maxShapeSize * binding.seekBarOutlineShapeSize.progress).toInt() / binding.seekBarOutlineShapeSize.max
    }

    fun getShapeSpace(): Float {
        // Example: with max 100, progress 50 and maxShapeSpace 30px, the spacing is 30 * 50 / 100
        // = 15px.
        return (maxShapeSpace * binding.seekBarOutlineShapeSpace.progress).toFloat() / binding.seekBarOutlineShapeSpace.max.toFloat()
    }

    /**
     * Centers both seek bars and reselects the first shape without notifying the listener; callers
     * can follow with selectDefault to report the state.
     */
    fun resetSeekBars() {
        binding.seekBarOutlineShapeSpace.progress = binding.seekBarOutlineShapeSpace.max / 2
        binding.seekBarOutlineShapeSize.progress = binding.seekBarOutlineShapeSize.max / 2

        if (shapeItems.firstOrNull() != null) {
            updateSelection(0)
            binding.shapeRecyclerView.l1(0)
        }
    }

    /**
     * Reports the current shape, size and spacing as a SELECT change after calling refreshLayout.
     */
    fun selectDefault() {
        refreshLayout()
        notifyDataChanged(OutlineDataChangeType.SELECT)
    }

    /**
     * Takes an index into shapeItems, or -1 to clear the selection; with -1, shapePoints and
     * selectedColor keep their last values.
     */
    fun updateSelection(currentSelectedItemIndex: Int) {

        //unselect old if index is valid
        //selectedItemIndex refers to old index
        if (selectedItemIndex != -1) {
            shapeItems[selectedItemIndex].changeSelection(false)
        }

        if (currentSelectedItemIndex != -1) {
            shapeItems[currentSelectedItemIndex].changeSelection(true)
            // Points and color come from the item's shape style and are kept, so later seek bar
            // changes resend the same shape.
            val item = shapeItems[currentSelectedItemIndex].shapeStyle()
            shapePoints = item.shapePoints()
            selectedColor = item.shapeColor()
        }

        // The adapter gets both the old and the new index before selectedItemIndex is overwritten,
        // so both rows can be redrawn.
        adapter.notifySelectionChanged(shapeItems, selectedItemIndex, currentSelectedItemIndex)
        selectedItemIndex = currentSelectedItemIndex
    }
}
