/*
 * Lets the user pick an outline colour from an adapter list and a thickness from a seek bar, and
 * reports them as an OutlineColorDrawData. Item clicks and user seek bar moves both go through
 * notifyDataChanged, which reads selectedColor and the current progress at call time and passes
 * them with a change type to colorDrawDataChangedListener. selectItem keeps selectedIndex, the
 * items' isSelected flags and the adapter in step. resetToDefault and the initial selection change
 * state without notifying, while showView(true) sends a SELECT.
 */
package com.elvalia.segmentationuilib.views.outline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import e.h.c.e.show
import e.h.t0.OutlineResourceDimens
import e.h.t0.OutlineResourceLayouts
import e.h.t0.a0.d.OutlineColorAdapter
import e.h.t0.a0.d.OutlineColorRepository
import e.h.t0.a0.d.g.OutlineColorDrawData
import e.h.t0.v.OutlineColorSelectionViewBinding
import e.h.t0.z.h.OnSeekBarChangeListener

class OutlineColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Assigned in the first init block, which runs before the property initialisers and the second
     * init block below it, so the layout is inflated before anything uses it.
     */
    private var binding: OutlineColorSelectionViewBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            OutlineResourceLayouts.layout_outline_color,
            this,
            true
        )
    }

    private val maxOutlineThickness = resources
        .getDimensionPixelSize(OutlineResourceDimens.outlineMaxColorSize).toFloat()

    /**
     * Index into colorItems of the selected item, or -1 while none is selected.
     */
    private var selectedIndex = -1

    var colorDrawDataChangedListener: ((
        outlineDataChangeType: OutlineDataChangeType,
        outlineColorDrawData: OutlineColorDrawData
    ) -> Unit)? = null

    private val colorItems = OutlineColorRepository.createColorItemList()
    private val colorAdapter = OutlineColorAdapter()

    /**
     * Declared above the second init block, so its -1 initialiser runs before selectItem(0)
     * overwrites it.
     */
    private var selectedColor = -1

    init {

        binding.colorRecyclerView.adapter = colorAdapter

        val animator = binding.colorRecyclerView.itemAnimator as SimpleItemAnimator
        animator.supportsChangeAnimations = false

        colorAdapter.setOnItemClickListener { outlineColorItem ->
            selectItem(outlineColorItem.index)
            notifyDataChanged(OutlineDataChangeType.UPDATE)
        }

        colorAdapter.submitList(colorItems)

        // Preselects the first colour without notifying; an empty list leaves selectedIndex at -1.
        val firstItem = colorItems.firstOrNull()
        if (firstItem != null) {
            selectItem(0)
        }

        binding.seekBarOutlineThickness.setOnSeekBarChangeListener(object :
            OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress set from code, as in resetToDefault, arrives with fromUser false and is
                // not reported.
                if (fromUser) {
                    notifyDataChanged(OutlineDataChangeType.UPDATE)
                }
            }
        })
    }

    fun notifyDataChanged(outlineDataChangeType: OutlineDataChangeType) {
        val outlineColorDraw = OutlineColorDrawData(selectedColor, calculateThickness())
        colorDrawDataChangedListener?.invoke(outlineDataChangeType, outlineColorDraw)
    }

    /**
     * Scales progress linearly: with maxOutlineThickness 40f, progress 25 and max 100, (40 * 25) /
     * 100 gives 10f.
     */
    fun calculateThickness(): Float {
        val thickness =
            (maxOutlineThickness * binding.seekBarOutlineThickness.progress)
        return thickness / binding.seekBarOutlineThickness.max
    }

    fun resetToDefault() {
        // Half of max gives half of maxOutlineThickness; neither this nor selectItem notifies the
        // listener.
        binding.seekBarOutlineThickness.progress = binding.seekBarOutlineThickness.max / 2
        val firstItem = colorItems.firstOrNull()
        if (firstItem != null) {
            selectItem(0)
            binding.colorRecyclerView.l1(0)
        }
    }

    fun showView(isFromUser: Boolean) {
        show(this)
        if (isFromUser) {
            notifyDataChanged(OutlineDataChangeType.SELECT)
        }
    }

    /**
     * The adapter gets the old and new index because selectedIndex is overwritten only afterwards.
     * Passing -1 clears the selection but keeps the previous selectedColor, and an index outside
     * colorItems throws.
     */
    fun selectItem(currentSelectedItemIndex: Int) {

        //set previous selected item selected state to false
        if (selectedIndex != -1) {
            colorItems[selectedIndex].isSelected = false
        }

        //set current selected index to true
        if (currentSelectedItemIndex != -1) {
            colorItems[currentSelectedItemIndex].isSelected =
                true
            selectedColor = colorItems[currentSelectedItemIndex].color
        }

        colorAdapter.updateSelection(colorItems, selectedIndex, currentSelectedItemIndex)

        //keep selected item index.
        selectedIndex = currentSelectedItemIndex
    }
}
