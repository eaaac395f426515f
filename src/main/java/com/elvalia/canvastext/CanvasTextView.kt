/*
 * Draws a multi-line text as the content of a DecorateView. The text is split at newlines, and its
 * size feeds the base class's centring, hit testing and frame: the widest line by the line count
 * times the font spacing. drawContent paints each line inside the canvasMatrix that DecorateView
 * has already applied. Setting the text or its style only invalidates, so the size is measured
 * again when next used.
 */
package com.elvalia.canvastext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint

/**
 * A text over the picture, drawn line by line with its paint through the data's matrix.
 */
class CanvasTextView(
    context: Context,
    text: String,
    baseData: BaseData?,
    removeIcon: Bitmap?,
    scaleIcon: Bitmap?
) : DecorateView(context, baseData ?: BaseData(), removeIcon, scaleIcon) {

    /**
     * Called by DecorateView: onViewSelected from select, and onDataUpdated after every move step
     * of a gesture.
     */
    interface TextAndStickerSelectedListener {
        fun onViewSelected(decorateView: DecorateView)
        fun onDataUpdated(data: BaseData)
    }

    /**
     * A 96px text size is used until setTextStyle sets another.
     */
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 96f }

    var text: String = text
        set(value) {
            field = value
            invalidate()
        }

    fun setTextStyle(color: Int, typeface: Typeface?, textSize: Float) {
        textPaint.color = color
        textPaint.typeface = typeface
        textPaint.textSize = textSize
        invalidate()
    }

    private var backgroundPaint: Paint? = null
    private var strokeColor: Int? = null

    /** A box of the given colour behind the text, an outline of the other around its letters (null: none). */
    fun setBackgroundStyle(backgroundColor: Int?, strokeColor: Int?) {
        backgroundPaint = backgroundColor?.let { Paint(Paint.ANTI_ALIAS_FLAG).apply { color = it } }
        this.strokeColor = strokeColor
        invalidate()
    }

    private fun lines() = text.split('\n')

    /**
     * An empty text still yields one line of width 0, which the floor lifts to 1px, so the content
     * bounds are never empty.
     */
    override fun contentWidth() = lines().maxOf { textPaint.measureText(it) }.coerceAtLeast(1f)

    override fun contentHeight() = (textPaint.fontSpacing * lines().size).coerceAtLeast(1f)

    override fun drawContent(canvas: Canvas) {
        backgroundPaint?.let { canvas.drawRect(data.xPos, data.yPos, data.xPos + contentWidth(), data.yPos + contentHeight(), it) }
        val width = contentWidth()
        // drawText places x according to the paint's alignment. For example, with CENTER, xPos 10
        // and width 200, x is 110, so the text stays inside the same box.
        val x = when (textPaint.textAlign) {
            Paint.Align.CENTER -> data.xPos + width / 2
            Paint.Align.RIGHT -> data.xPos + width
            else -> data.xPos
        }
        // ascent is negative, so the first baseline lies below yPos by the font's ascent, putting
        // the top of the first line at yPos.
        var baseline = data.yPos - textPaint.ascent()
        for (line in lines()) {
            strokeColor?.let {
                // The outline uses a copy, so textPaint keeps its fill style. It is drawn under
                // the fill, with a width of textSize / 12 (8px at 96px). Its shadow is cleared so
                // only the fill casts one.
                val stroke = TextPaint(textPaint).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = textSize / 12
                    color = it
                    clearShadowLayer()
                }
                canvas.drawText(line, x, baseline, stroke)
            }
            canvas.drawText(line, x, baseline, textPaint)
            baseline += textPaint.fontSpacing
        }
    }
}
