/*
 * Two panel bases for the tabs. SegmentationPanelView stacks a content frame, which subclasses
 * fill, over a button bar. Its click listeners are fields read at click time, so the host can set
 * them after construction, and a tap before that does nothing. SliderPanelView builds a column of
 * labelled seek bars that report only the user's touches, keeps each bar's start value for
 * resetProgress, and can add a Done button. onAdjustmentOpened and onAdjustmentClosed hide and
 * show the content while adjustment sliders are open.
 */
package com.elvalia.segmentationuilib.views.main

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.segmentationuilib.R

/**
 * A tab's panel under the picture: its content (a list or sliders) over a bar with cancel, mask
 * edit, adjust and apply.
 */
open class SegmentationPanelView(
    context: Context,
    attrs: AttributeSet?,
    applyId: Int,
    hasMaskEdit: Boolean = true
) : LinearLayout(context, attrs) {

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. content and bar are
     * declared above init so init can add to them; below it they would still be null there.
     */
    protected val content = FrameLayout(context)
    private val bar = LinearLayout(context)
    /**
     * Assigned once in init, so setAdjustIconVisibility can hide or show it later.
     */
    private val adjustButton: TextView

    private var onApplyClicked: (() -> Unit)? = null
    private var onCancelClicked: (() -> Unit)? = null
    private var onMaskEditClicked: (() -> Unit)? = null
    private var onAdjustmentClicked: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.segmentationuilib_panel_color))
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        bar.gravity = Gravity.CENTER_VERTICAL
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addButton(R.string.segmentationuilib_cancel, 0) { onCancelClicked?.invoke() }
        // A zero-width spacer with weight 1 takes the free width. It keeps cancel at the left and
        // pushes mask edit, adjust and apply to the right end.
        bar.addView(TextView(context), LayoutParams(0, 1, 1f))
        if (hasMaskEdit) addButton(R.string.segmentationuilib_mask_edit, 0) { onMaskEditClicked?.invoke() }
        adjustButton = addButton(R.string.segmentationuilib_adjust, 0) { onAdjustmentClicked?.invoke() }
        addButton(R.string.segmentationuilib_apply, applyId) { onApplyClicked?.invoke() }
    }

    private fun addButton(textRes: Int, viewId: Int, onClick: () -> Unit) = TextView(context).apply {
        // A viewId of 0 means no id. Only the apply button gets one, from applyId.
        if (viewId != 0) id = viewId
        setText(textRes)
        setTextColor(ContextCompat.getColor(context, R.color.segmentationuilib_text_color))
        textSize = 16f
        setPadding(24, 24, 24, 24)
        setOnClickListener { onClick() }
        bar.addView(this)
    }

    fun setOnApplyClicked(listener: () -> Unit) { onApplyClicked = listener }
    fun setOnCancelClicked(listener: () -> Unit) { onCancelClicked = listener }
    fun setOnMaskEditClicked(listener: () -> Unit) { onMaskEditClicked = listener }
    fun setOnAdjustmentClicked(listener: () -> Unit) { onAdjustmentClicked = listener }

    fun setAdjustIconVisibility(isVisible: Boolean) {
        adjustButton.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setInitialVisibility(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }

    /** The adjustment sliders take the content's place while they are open. */
    open fun onAdjustmentOpened() {
        content.visibility = GONE
    }

    open fun onAdjustmentClosed() {
        content.visibility = VISIBLE
    }
}

/** A column of labelled sliders; each reports its progress, and resetProgress puts them back to their start. */
open class SliderPanelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Each bar with its start progress, in the order the bars were added; resetProgress walks this
     * list.
     */
    private val sliders = ArrayList<Pair<SeekBar, Int>>()
    private var onCheckClicked: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.segmentationuilib_panel_color))
        setPadding(16, 8, 16, 8)
    }

    fun addSlider(labelRes: Int, max: Int, initial: Int, onProgress: (Int) -> Unit): SeekBar {
        addView(TextView(context).apply {
            setText(labelRes)
            setTextColor(ContextCompat.getColor(context, R.color.segmentationuilib_text_color))
        })
        val seekBar = SeekBar(context).apply {
            this.max = max
            progress = initial
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Changes made from code, such as resetProgress or setSaturation, do not reach
                    // onProgress.
                    if (fromUser) onProgress(progress)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        sliders.add(seekBar to initial)
        return seekBar
    }

    protected fun addCheckButton() {
        addView(TextView(context).apply {
            setText(R.string.segmentationuilib_done)
            setTextColor(ContextCompat.getColor(context, R.color.segmentationuilib_text_color))
            setPadding(24, 16, 24, 16)
            setOnClickListener { onCheckClicked?.invoke() }
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
    }

    fun setOnCheckClickedListener(listener: () -> Unit) { onCheckClicked = listener }

    fun resetProgress() {
        // Puts each bar back to its start value. Because these are not user changes, no listener
        // is called.
        sliders.forEach { (seekBar, initial) -> seekBar.progress = initial }
    }

    fun setInitialVisibility(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }

    fun openAdjustment() { visibility = VISIBLE }

    fun closeAdjustment() { visibility = GONE }
}
