/*
 * A custom view that draws a base bitmap and an optional effect bitmap on top, both scaled by one
 * shared matrix so they fit and center in the view. Setting either bitmap, or a size change,
 * refits that matrix. setEffectAlpha fades only the overlay. getResultBitmapObservable flattens
 * both layers at the base bitmap's pixel size into a new bitmap when it is subscribed, and it
 * reports failure as an error Resource.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import extensions.ifNotNull
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.math.min
import resource.Resource

/**
 * Magic effect bitmap view
 */
class MagicView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    //selected bitmap
    private var selectedBitmap: Bitmap? = null

    //bitmap that the effect was applied to
    private var effectBitmap: Bitmap? = null

    //selected bitmap paint
    private var basePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //effect applied bitmap paint
    private var effectPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * A reused scratch rectangle for the bitmap being fitted.
     */
    private val bitmapBounds = RectF()

    /**
     * This is filled in onSizeChanged. Before layout it is empty, so a fit gives scale 0 until the
     * size is known and the bitmaps are refitted.
     */
    private var viewBounds = RectF()

    /**
     * Matrix that manipulates bitmaps to be display correctly and
     * not stretch with changing screen sizes
     */
    private var imageMatrix = Matrix()

    init {
        effectPaint.style = Paint.Style.FILL_AND_STROKE
    }

    private fun getResultBitmap(): Bitmap? {
        if (selectedBitmap == null || selectedBitmap?.isRecycled == true) return null

        val resultBitmap = selectedBitmap?.let {
            // The output matches the base bitmap's size. The effect is drawn unscaled at 0,0, so
            // an effect of a different size is cropped or leaves part of the base uncovered.
            Bitmap.createBitmap(it.width, selectedBitmap!!.height, Bitmap.Config.ARGB_8888)
        }

        resultBitmap?.let { resultBitmap ->
            val canvas = Canvas(resultBitmap)
            selectedBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, basePaint)
                effectBitmap.ifNotNull {
                    // effectPaint carries the current alpha, so the result matches the fade shown
                    // on screen.
                    canvas.drawBitmap(it, 0f, 0f, effectPaint)
                }
            }
        }
        return resultBitmap
    }

    private fun emitResultBitmap(emitter: SingleEmitter<Resource<Bitmap>>) {
        val resultBitmap = getResultBitmap()
        if (resultBitmap != null) {
            emitter.onSuccess(Resource.success(resultBitmap))
        } else {
            // Failure still goes through onSuccess, so subscribers must check the Resource status
            // instead of relying on an error callback.
            emitter.onSuccess(
                Resource.error(
                    null,
                    IllegalStateException("Can not get result bitmap")
                )
            )
        }
    }

    private fun fitBitmap(bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) return

        bitmapBounds.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

        // Example: a 1000x500 view and a 2000x2000 bitmap give scale min(0.5, 0.25) = 0.25. The
        // image is then 500x500, with deltaX 250 and deltaY 0, so it is centered horizontally.
        val scale =
            min(viewBounds.width() / bitmapBounds.width(), viewBounds.height() / bitmapBounds.height())
        val deltaX = (viewBounds.width() - bitmapBounds.width() * scale) / 2f
        val deltaY = (viewBounds.height() - bitmapBounds.height() * scale) / 2f
        // setScale resets the matrix, so each fit replaces the previous one. Because both bitmaps
        // share it, the bitmap fitted last places both layers.
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(deltaX, deltaY)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The base is drawn first and the effect second, so the effect paints over it. A recycled
        // bitmap is skipped.
        selectedBitmap?.let {
            if (!it.isRecycled) {
                canvas.drawBitmap(it, imageMatrix, basePaint)
            }
        }

        effectBitmap?.let {
            if (!it.isRecycled) {
                canvas.drawBitmap(it, imageMatrix, effectPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // When both bitmaps exist, the effect is fitted last, and its fit is the one both layers
        // use.
        selectedBitmap?.let { fitBitmap(it) }
        effectBitmap?.let { fitBitmap(it) }
    }

    fun setEffectAlpha(alpha: Int) {
        // alpha is a percentage. For example, 50 gives 255 * 0.5 = 127.5, which truncates to 127.
        effectPaint.alpha = (255f * alpha / 100f).toInt()
        invalidate()
    }

    fun setEffectBitmap(bitmap: Bitmap?) {
        // A new effect always starts fully opaque, which discards any earlier setEffectAlpha.
        effectPaint.alpha = 255
        effectBitmap = bitmap
        fitBitmap(bitmap)
        invalidate()
    }

    fun setSelectedBitmap(bitmap: Bitmap?) {
        selectedBitmap = bitmap
        fitBitmap(bitmap)
        invalidate()
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // The work runs on the subscribing thread unless a scheduler is applied, and each
        // subscription builds a new bitmap.
        return Single.create {
            emitResultBitmap(it)
        }
    }
}
