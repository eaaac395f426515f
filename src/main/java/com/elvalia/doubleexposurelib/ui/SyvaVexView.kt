/*
 * setHdrResultCompleted supplies the photo and the first crop, and setRawSegmentedBitmap supplies
 * the person alpha. setMaskLoadResult then places the mask picture with maskMatrix, so the photo
 * should arrive first for the cover fit. onDraw fits the crop into the view through displayMatrix
 * and draws the blend, and touches are mapped back through its inverse to move the mask.
 * getResultBitmapObservable draws the same blend off screen at the photo's resolution.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.maskloader.MaskLoadResult
import io.reactivex.Single
import resource.Resource

/**
 * The double exposure: the photo, with the chosen mask picture screened over it inside the person
 * (the segmentation's alpha). One finger moves the mask, two scale it; the mask matrix is in the photo's
 * pixels. The crop rect (photo pixels, the whole photo by default) is what is shown and saved.
 */
class SyvaVexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var sourceBitmap: Bitmap? = null
    private var segmentedBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    /**
     * Kept so that retryMaskLoad can lay the same mask again.
     */
    private var lastMaskLoadResult: MaskLoadResult.Completed? = null
    private val maskMatrix = Matrix()
    /**
     * Empty until the first photo arrives.
     */
    private var cropRect = RectF()
    /**
     * Rebuilt on each draw; touch points are mapped back through its inverse.
     */
    private val displayMatrix = Matrix()

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Used for the mask layer, which is laid over the photo with SCREEN, so the result is never
     * darker than the photo.
     */
    private val screenPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN) }
    /**
     * DST_IN keeps the layer only where the person alpha is opaque.
     */
    private val personPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }

    /**
     * The last pointer position, in view pixels.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // The focus is turned into photo pixels because maskMatrix works in photo pixels, so
            // the point under the fingers stays fixed while scaling.
            val focus = toSource(detector.focusX, detector.focusY)
            maskMatrix.postScale(detector.scaleFactor, detector.scaleFactor, focus[0], focus[1])
            invalidate()
            return true
        }
    })

    /**
     * Null while no mask is loaded; otherwise holds the matrix's nine values in row order.
     */
    val maskMatrixValues: FloatArray?
        get() = if (maskBitmap == null) null else FloatArray(9).also { maskMatrix.getValues(it) }

    fun currentMaskValues(): FloatArray? = maskMatrixValues

    fun getSourceBitmap(): Bitmap? = sourceBitmap

    fun getCroppedRect(): RectF = RectF(cropRect)

    fun setCropRect(rect: RectF) {
        cropRect = RectF(rect)
        invalidate()
    }

    /** The photo and its person mask, once the segmentation has run. */
    fun setHdrResultCompleted(hdrResult: HdrFilterResult.Success?) {
        hdrResult ?: return
        val source = hdrResult.sourceBitmap
        // The crop becomes the whole photo only for the first photo or an empty crop (a 4000x3000
        // photo gives 0,0,4000,3000); otherwise a later result keeps the user's crop.
        if (sourceBitmap == null || cropRect.isEmpty) {
            cropRect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        }
        sourceBitmap = source
        invalidate()
    }

    // An ALPHA_8 bitmap is drawn as coverage (DST_IN would leave the layer as it is), so the mask is kept as ARGB.
    fun setRawSegmentedBitmap(bitmap: Bitmap?) {
        // A null bitmap clears the person alpha, and the blend then shows the mask everywhere.
        segmentedBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        invalidate()
    }

    fun setEditedSegmentedBitmap(bitmap: Bitmap?) = setRawSegmentedBitmap(bitmap)

    /** A loaded mask covers the photo (or takes the given matrix values, e.g. after a restore). */
    fun setMaskLoadResult(maskLoadResult: MaskLoadResult?, initialMaskValues: FloatArray?) {
        // Loading and Failed states are ignored, so the current mask stays.
        val completed = maskLoadResult as? MaskLoadResult.Completed ?: return
        lastMaskLoadResult = completed
        maskBitmap = completed.bitmap
        // Given matrix values win over the cover fit.
        if (initialMaskValues != null) {
            maskMatrix.setValues(initialMaskValues)
        } else {
            coverSource(completed.bitmap)
        }
        invalidate()
    }

    /** Lays the last loaded mask on the photo again, at its cover position. */
    fun retryMaskLoad() {
        // Does nothing if no mask has completed yet.
        lastMaskLoadResult?.let { setMaskLoadResult(it, null) }
    }

    /**
     * With no photo, the matrix is left as the identity.
     */
    private fun coverSource(mask: Bitmap) {
        val source = sourceBitmap
        maskMatrix.reset()
        if (source == null) return
        // Takes the larger ratio, so the mask covers the photo in both directions and is centred;
        // for a 4000x3000 photo and a 1000x1000 mask the scale is 4, and the mask is moved by 0,
        // -500.
        val scale = maxOf(source.width.toFloat() / mask.width, source.height.toFloat() / mask.height)
        maskMatrix.setScale(scale, scale)
        maskMatrix.postTranslate((source.width - mask.width * scale) / 2f, (source.height - mask.height * scale) / 2f)
    }

    /** The blend of the crop rect, at the photo's resolution. */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> = Single.fromCallable {
        // Without a photo the result is an error resource instead of a bitmap.
        val source = sourceBitmap ?: return@fromCallable Resource.error<Bitmap>(null, IllegalStateException("No photo"))
        // The crop is clipped to the photo; if they don't overlap, the whole photo is used.
        val crop = RectF(cropRect).apply { if (!intersect(0f, 0f, source.width.toFloat(), source.height.toFloat())) set(0f, 0f, source.width.toFloat(), source.height.toFloat()) }
        // Each side is at least 1 px, because createBitmap rejects 0.
        val result = Bitmap.createBitmap(crop.width().toInt().coerceAtLeast(1), crop.height().toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Moves the crop's top-left corner to the bitmap's origin.
        canvas.translate(-crop.left, -crop.top)
        drawBlend(canvas, source)
        Resource.success(result)
    }.onErrorReturn { Resource.error(null, it) }

    private fun drawBlend(canvas: Canvas, source: Bitmap) {
        canvas.drawBitmap(source, 0f, 0f, bitmapPaint)
        val mask = maskBitmap ?: return
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // The layer is bounded by the photo, and screenPaint composites it when it is restored.
        val layer = canvas.saveLayer(bounds, screenPaint)
        canvas.drawBitmap(mask, maskMatrix, bitmapPaint)
        // The person alpha is stretched to the photo's size before DST_IN.
        segmentedBitmap?.let { canvas.drawBitmap(it, null, bounds, personPaint) }
        canvas.restoreToCount(layer)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = sourceBitmap ?: return
        // CENTER keeps the aspect ratio: a 4000x3000 crop in a 1000x1000 view is drawn at 0.25 as
        // 1000x750, 125 px from the top.
        displayMatrix.setRectToRect(cropRect, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        canvas.save()
        canvas.concat(displayMatrix)
        // Only the crop is drawn, not the rest of the photo around it.
        canvas.clipRect(cropRect)
        drawBlend(canvas, source)
        canvas.restore()
    }

    private fun toSource(x: Float, y: Float): FloatArray {
        val inverse = Matrix()
        // If displayMatrix can't be inverted, inverse stays the identity and points pass through
        // unchanged.
        displayMatrix.invert(inverse)
        return floatArrayOf(x, y).also { inverse.mapPoints(it) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a mask the touch isn't consumed, so it goes to other views.
        if (maskBitmap == null) return false
        // The detector sees every event first, so isInProgress is current for the checks below.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            // Only a one-finger move outside a scale drags, with the step measured in photo
            // pixels.
            MotionEvent.ACTION_MOVE -> if (event.pointerCount == 1 && !scaleDetector.isInProgress) {
                val from = toSource(lastX, lastY)
                val to = toSource(event.x, event.y)
                maskMatrix.postTranslate(to[0] - from[0], to[1] - from[1])
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            // The drag starts again from the event's first pointer.
            MotionEvent.ACTION_POINTER_UP -> {
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only the crop rect is saved here; the bitmaps and the mask matrix are not.
        return SyvaVexViewState(super.onSaveInstanceState()!!).also { it.rect = RectF(cropRect) }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // States of any other type go to the superclass unchanged.
        if (state !is SyvaVexViewState) return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(state.superState)
        cropRect = state.rect
    }
}
