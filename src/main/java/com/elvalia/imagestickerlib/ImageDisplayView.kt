/*
 * Shows one bitmap scaled to fit inside the view and centred, keeping its aspect ratio.
 * onSizeChanged stores the view size in bounds, and both it and setImageBitmap call
 * fitBitmapToView. That method rebuilds the draw matrix, maps the bitmap's rectangle into clipRect
 * and reports clipRect through onClipRectFChanged. onDraw then clips to that rectangle.
 */
package com.elvalia.imagestickerlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import extensions.runIfSafe
import kotlin.math.min

class ImageDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var onClipRectFChanged: ((RectF) -> Unit)? = null

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()

    val clipRect = RectF()

    private var bitmap: Bitmap? = null
    private val bounds = RectF()

    fun fitBitmapToView() {

        if (bitmap == null) {
            return
        }

        // Returns early until onSizeChanged has run, so a bitmap set before layout is fitted once
        // the size is known.
        if (bounds.width() <= 0f) return

        val bitmapRect = RectF(0f, 0f, bitmap?.width?.toFloat() ?: 0f, bitmap?.height?.toFloat() ?: 0f)

        // For a 1000x500 view and a 2000x2000 bitmap, scale is min(0.5, 0.25) = 0.25, so the
        // bitmap is drawn at 500x500. Then dx = 250 and dy = 0, which makes clipRect (250, 0, 750,
        // 500).
        val scale = min(bounds.width() / bitmapRect.width(), bounds.height() / bitmapRect.height())
        val dx = (bounds.width() - bitmapRect.width() * scale) / 2f
        val dy = (bounds.height() - bitmapRect.height() * scale) / 2f

        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)

        matrix.mapRect(clipRect, bitmapRect)

        onClipRectFChanged?.invoke(clipRect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Limits drawing to the area the fitted bitmap covers.
        canvas.clipRect(clipRect)
        runIfSafe(bitmap) {
            canvas.drawBitmap(it, matrix, paint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        fitBitmapToView()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        fitBitmapToView()
        invalidate()
    }
}
