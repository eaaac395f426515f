/*
 * A LinearLayout that shows two lists, one of outline text styles and one of outline colors, and
 * reports the chosen combination to a listener. Clicking a row moves the selection flag, copies
 * that row's style or color into private fields, and then sends a fresh OutlineTextDrawData built
 * from those fields. Text clicks send SELECT and color clicks send UPDATE. Colors come from the
 * repository and the first is selected at construction. Text items arrive through
 * setOutlineTextItemViewStateList, which drops the old selection and selects the first new item.
 */
package com.elvalia.segmentationuilib.views.outline.view.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.views.outline.data.OutlineDataChangeType
import e.h.c.e.makeVisible
import e.h.t0.R
import e.h.t0.a0.d.OutlineColorAdapter
import e.h.t0.a0.d.OutlineColorItem
import e.h.t0.a0.d.OutlineColorRepository
import e.h.t0.a0.d.g.OutlineTextDrawData
import e.h.t0.a0.d.i.c.OutlineTextAdapter
import e.h.t0.a0.d.i.c.OutlineTextItemViewState
import e.h.t0.v.LayoutOutlineTextBinding

class OutlineTextSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * attachToRoot is true, so the inflated layout's views become children of this LinearLayout
     * itself.
     */
    private val binding: LayoutOutlineTextBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_outline_text,
            this,
            true
        )

    /**
     * -1 means nothing is selected, and selectText and selectColor then skip clearing a previous
     * flag.
     */
    private var selectedTextIndex = -1
    private var selectedColorIndex = -1
    private var selectedFontFamily = ""
    private var selectedTextColor = Color.BLACK
    private var selectedTypeFace = Typeface.DEFAULT
    private var outlineWidth = 0f
    private var outlineOffset = 0f
    private val textAdapter = OutlineTextAdapter()

    /**
     * selectColor changes the isSelected flags of these items in place.
     */
    private val colorItems: ArrayList<OutlineColorItem> =
        OutlineColorRepository.getOutlineColorItems()
    private val colorAdapter = OutlineColorAdapter()
    /**
     * White is kept only if the repository returns no colors, because init otherwise selects index
     * 0.
     */
    private var selectedColor: Int = Color.WHITE

    private val textItems: ArrayList<OutlineTextItemViewState> = ArrayList()

    init {

        with(binding.textRecyclerView) {
            adapter = textAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        textAdapter.setOnItemClick { viewState ->
            val index = viewState.index
            selectText(index)
            // A text click reports SELECT, while a color click below reports UPDATE.
            notifyListener(OutlineDataChangeType.SELECT)
        }

        with(binding.textColorRecyclerView) {
            adapter = colorAdapter
            (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
        colorAdapter.setOnItemClick { viewState ->
            val index = viewState.index
            selectColor(index)
            notifyListener(OutlineDataChangeType.UPDATE)
        }
        colorAdapter.setItems(colorItems)
        if (colorItems.firstOrNull() != null) {
            // No listener call is made here, and at construction time the listener is still null
            // anyway.
            selectColor(0)
        }
    }

    /**
     * Resets both lists to their first item without notifying the listener, and skips any list
     * that is empty.
     */
    fun ensureDefaultSelection() {
        if (textItems.firstOrNull() != null) {
            selectText(0)
            binding.textRecyclerView.l1(0)
        }
        if (colorItems.firstOrNull() != null) {
            selectColor(0)
            binding.textColorRecyclerView.l1(0)
        }
    }

    private fun notifyListener(changeType: OutlineDataChangeType) {
        // Each call builds a new snapshot from the fields most recently set by selectText and
        // selectColor.
        val textDrawData = OutlineTextDrawData(
            selectedFontFamily,
            selectedTypeFace,
            selectedColor,
            selectedTextColor,
            outlineWidth,
            outlineOffset
        )
        // If no listener is set, the change is silently dropped.
        textDrawDataChangedListener?.invoke(changeType, textDrawData)
    }

    private fun selectColor(currentSelectedItemIndex: Int) {
        // The order matters: the old flag is cleared, the new one set, and both indexes go to the
        // adapter before selectedColorIndex is overwritten. For example, with 2 selected and 5
        // clicked, item 2 becomes false, item 5 becomes true, the adapter gets (2, 5), and then
        // the index becomes 5.
        if (selectedColorIndex != -1) {
            colorItems[selectedColorIndex].isSelected = false
        }
        // Passing -1 only clears the flag and leaves selectedColor at its last value.
        if (currentSelectedItemIndex != -1) {
            colorItems[currentSelectedItemIndex].isSelected = true
            selectedColor = colorItems[currentSelectedItemIndex].color
        }
        colorAdapter.updateSelection(
            colorItems,
            selectedColorIndex,
            currentSelectedItemIndex
        )
        selectedColorIndex = currentSelectedItemIndex
    }

    private fun selectText(currentSelectedItemIndex: Int) {
        if (selectedTextIndex != -1) {
            textItems[selectedTextIndex].isSelected = false
        }
        if (currentSelectedItemIndex != -1) {
            textItems[currentSelectedItemIndex].isSelected = true
            // Every style field is taken from the chosen item, so the next draw data matches that
            // item exactly.
            selectedFontFamily = textItems[currentSelectedItemIndex].fontFamily
            selectedTypeFace = textItems[currentSelectedItemIndex].typeface
            outlineWidth = textItems[currentSelectedItemIndex].outlineWidth
            outlineOffset = textItems[currentSelectedItemIndex].outlineOffset
            selectedTextColor = textItems[currentSelectedItemIndex].color
        }
        textAdapter.updateSelection(
            textItems,
            selectedTextIndex,
            currentSelectedItemIndex
        )
        selectedTextIndex = currentSelectedItemIndex
    }

    fun setOutlineTextItemViewStateList(outlineTextItemViewStateList: ArrayList<OutlineTextItemViewState>) {
        // selectedTextIndex is reset here because the old index does not refer to the new list.
        textItems.clear()
        selectedTextIndex = -1
        // Only the references are copied, so the isSelected flags are set on the caller's item
        // objects.
        textItems.addAll(outlineTextItemViewStateList)
        textAdapter.setItems(textItems)
        // With an empty list the index stays -1 and the style fields keep their previous values.
        if (textItems.firstOrNull() != null) {
            selectText(0)
        }
    }

    var textDrawDataChangedListener: ((OutlineDataChangeType, OutlineTextDrawData) -> Unit)? =
        null

    /**
     * Sends the current selection again as SELECT, so a listener can redraw without the user
     * clicking anything.
     */
    fun notifySelected() {
        makeVisible(this)
        notifyListener(OutlineDataChangeType.SELECT)
    }
}
