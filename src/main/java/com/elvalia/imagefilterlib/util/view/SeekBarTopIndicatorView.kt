/*
 * Draws a label that follows a SeekBar's thumb and shows its progress as a number. updateIndicator
 * turns the progress into a left margin across the bar's measured width, less the padding inset on
 * both sides. It sets the label text from formatProgressText and writes the margin back to the
 * indicator's layout params. showIndicator and hideIndicator fade the indicator to alpha 1 or 0
 * over 300 ms and do not move it.
 */
package com.elvalia.imagefilterlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.elvalia.filterdatalib.japper.model.FilterProgressDirection
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.databinding.ViewSeekbarTopIndicatorBinding
import extensions.inflateBinding

/**
 * SeekBar top indicator view which shows the progress value above the seekbar.
 */
class SeekBarTopIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = inflateBinding<ViewSeekbarTopIndicatorBinding>(R.layout.view_seekbar_top_indicator)

    private var paddingInset: Int = resources.getDimensionPixelSize(R.dimen.paddingInsetSeekbar)
    private var indicatorMarginExtra: Int = resources.getDimensionPixelSize(R.dimen.seekbarIndicatorMarginExtra)

    /**
     * BIDIRECTIONAL centres on half of max and scales to about -50..50: with max 100, current 75
     * gives (75 - 50) * 50 / 50 = 25. UNIDIRECTIONAL gives a percentage: with max 200, current 50
     * gives 25. A null seekBar uses max 1, and toInt truncates toward zero.
     */
    fun formatProgressText(seekBar: SeekBar?, current: Int, filterProgressDirection: FilterProgressDirection): String {
        val maxValue = seekBar?.max ?: 1
        val valueMaxValue = maxValue.toFloat()
        val text = when (filterProgressDirection) {
            FilterProgressDirection.BIDIRECTIONAL -> {
                val half = valueMaxValue / 2.0f
                (((current - half) * 50.0f) / half).toInt()
            }
            FilterProgressDirection.UNIDIRECTIONAL -> {
                ((current * 100f) / valueMaxValue).toInt()
            }
        }
        return text.toString()
    }

    /**
     * Hide seekbar progress indicator
     */
    fun hideIndicator() {
        binding.layoutIndicator.animate().alpha(0f).setDuration(300).start()
    }

    /**
     * Update left margin & indicator text according to seekbar progress.
     */
    fun updateIndicator(seekBar: SeekBar?, progress: Int, filterProgressDirection: FilterProgressDirection) {
        // Progress is scaled across the usable width: measured width 1000 and inset 20 at progress
        // 50 of max 100 give 960 * 50 / 100 = 480.
        val leftMargin: Float = ((seekBar?.measuredWidth ?: 0) - 2 * paddingInset).toFloat() * progress / (seekBar?.max
            ?: 0)
        binding.textViewProgress.text = formatProgressText(seekBar, progress, filterProgressDirection)
        val layoutParams = binding.layoutIndicator.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftMargin.toInt() + (paddingInset / 2.0f).toInt() -
                indicatorMarginExtra

        // Assigning the params back makes the view request a layout, so the new margin takes
        // effect.
        binding.layoutIndicator.layoutParams = layoutParams
    }

    /**
     * Display seekbar progress indicator
     */
    fun showIndicator() {
        binding.layoutIndicator.animate().alpha(1f).setDuration(300).start()
    }
}
