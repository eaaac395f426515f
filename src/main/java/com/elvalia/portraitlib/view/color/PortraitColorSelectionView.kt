/*
 * Builds one round swatch per entry of a fixed colour list, in list order, so child index i
 * matches colour i. Tapping a swatch first marks it and then calls the listener. setSelectedColor
 * only redraws the rings, so callers can set the selection without triggering a callback.
 */
package com.elvalia.portraitlib.view.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of colour swatches; the chosen one has a white ring. */
class PortraitColorSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var onColorChanged: ((PortraitColor) -> Unit)? = null
    private val colors = COLORS.map { PortraitColor(Color.parseColor(it)) }

    init {
        orientation = HORIZONTAL
        // 40dp and 6dp converted to pixels by screen density; at density 2 that gives 80px
        // swatches with 12px margins on every side.
        val size = (40 * resources.displayMetrics.density).toInt()
        val margin = (6 * resources.displayMetrics.density).toInt()
        colors.forEach { portraitColor ->
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(portraitColor.color) }
                setOnClickListener {
                    setSelectedColor(portraitColor)
                    onColorChanged?.invoke(portraitColor)
                }
            }, LayoutParams(size, size).apply { setMargins(margin, margin, margin, margin) })
        }
    }

    fun setOnColorChanged(listener: ((PortraitColor) -> Unit)?) {
        onColorChanged = listener
    }

    fun setSelectedColor(color: PortraitColor?) {
        // Relies on the children being exactly the swatches added in init, in the same order. A
        // null colour, or one not in the list, removes every ring.
        colors.forEachIndexed { index, portraitColor ->
            (getChildAt(index).background as GradientDrawable).setStroke(
                if (portraitColor == color) (3 * resources.displayMetrics.density).toInt() else 0, Color.WHITE
            )
        }
    }

    fun clearSelection() = setSelectedColor(null)

    private companion object {
        val COLORS = listOf("#E91E63", "#FFC107", "#00BCD4", "#4CAF50", "#9C27B0", "#FF5722")
    }
}
