/*
 * Shows the colour strip and done button in a panel that slides vertically. It animates
 * translationY between 0 and its own height while fading. It keeps one list of swatch states from
 * DripColorListProvider and marks the selected one in place. After each change it pushes the whole
 * list to the adapter. Selection changes reach the host through onColorChanged, whose flag is true
 * for a user tap and false for a call to selectColor. Slides do nothing until the view has been
 * measured.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.imagedriplib.LayoutResources
import com.elvalia.imagedriplib.ViewSlideState
import databinding.ColorSelectionBinding

internal class ColorPickerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ColorSelectionBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutResources.layout_color_selection,
            this, true
        )

    /**
     * Last measured height. It stays 0 until onSizeChanged runs, and while it is 0 slideIn and
     * slideOut do nothing.
     */
    private var viewHeight = 0f

    /**
     * Tracks the offset the animator last applied, so a new slide starts from where the previous
     * one stopped.
     */
    private var currentTranslationY = 0f

    var slideState = ViewSlideState.SLIDED_OUT

    var onColorChanged: ((DripColor, Boolean) -> Unit)? = null

    var onDoneClicked: (() -> Unit)? = null

    private val animator: ValueAnimator = ValueAnimator.ofFloat()

    private val colorItems = DripColorListProvider.getItems()

    private val adapter = DripColorAdapter()

    init {
        animator.duration = 200
        animator.addUpdateListener {
            onAnimationUpdate(it)
        }

        binding.recyclerView.adapter = adapter
        adapter.updateItems(colorItems)
        // A tap marks the item selected and then reports it with true, meaning the user picked it.
        adapter.setOnItemClick {
            selectItemFromAdapter(it)
            onColorChanged?.invoke(it.getDripColor(), true)
        }

        binding.doneButton.setOnClickListener {
            onDoneClick(it)
        }

        // Starts with the first swatch selected, so the list must not be empty.
        selectItem(colorItems[0])
    }

    private fun onDoneClick(view: View) {
        onDoneClicked?.invoke()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        currentTranslationY = animation.animatedValue as Float

        translationY = animation.animatedValue as Float
        // Alpha falls linearly as the panel moves down. With a height of 400 and an offset of 200,
        // alpha is 0.5. At the full offset of 400 it is 0.
        alpha = (1f - (animation.animatedValue as Float) / viewHeight)
    }

    private fun selectItemFromAdapter(item: ColorPickerItemViewState) {
        selectItem(item)
    }

    private fun selectItem(item: ColorPickerItemViewState) {
        // Marks every item whose DripColor equals the target's. If several match, the index of the
        // last one is used for scrolling.
        var selectedIndex = -1
        colorItems.forEachIndexed { index, colorPickerItemViewState ->
            colorPickerItemViewState.isSelected = colorPickerItemViewState.getDripColor() == item.getDripColor()
            if (colorPickerItemViewState.isSelected) {
                selectedIndex = index
            }

        }

        if (selectedIndex != -1) {
            binding.recyclerView.smoothScrollToPosition(selectedIndex)
        }

        // Items are changed in place, so the adapter must get the list again to redraw the
        // borders.
        adapter.updateItems(colorItems)
    }

    fun selectFirstItem() {
        selectItem(colorItems[0])
    }

    fun slideIn() {
        if (viewHeight == 0f) return
        if (slideState == ViewSlideState.SLIDED_OUT) {
            slideState = ViewSlideState.SLIDED_IN
            isClickable = true
            // Animates from the current offset, so reversing a slide mid-way continues without a
            // jump.
            animator.setFloatValues(currentTranslationY, 0f)
            animator.start()
        }
    }

    fun slideOut() {
        if (viewHeight == 0f) return
        if (slideState == ViewSlideState.SLIDED_IN) {
            slideState = ViewSlideState.SLIDED_OUT
            isClickable = true
            animator.setFloatValues(currentTranslationY, viewHeight)
            animator.start()
        }
    }

    /**
     * Selects by value. A colour not in the list is ignored, and nothing is reported.
     */
    fun selectColor(color: DripColor) {
        val item = colorItems.find { it.getDripColor() == color }
        if (item != null) {
            selectItem(item)
            onColorChanged?.invoke(item.getDripColor(), false)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h.toFloat()
        // A panel that is hidden stays fully below its top edge after a resize. A shown panel
        // keeps its offset.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = viewHeight
            currentTranslationY = viewHeight
        }
    }

    /**
     * Only alpha changes. Taps are still passed through by the adapter.
     */
    fun setColorPickingEnabled(isEnable: Boolean) {
        colorItems.forEach {
            it.isSelectable = isEnable
        }
        adapter.updateItems(colorItems)
    }
}
