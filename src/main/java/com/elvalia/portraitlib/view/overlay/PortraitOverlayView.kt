/*
 * Shows the picture fitted and centred in the view, but draws the effect in picture pixels. This
 * lets the screen and the exported bitmap share one routine, drawComposition. The effect goes into
 * a translucent offscreen layer: either a flat colour, or the overlay scaled to cover the picture,
 * and the mask then cuts this layer. If there is no mask, or overlay mode has no overlay loaded,
 * only the picture is drawn. Export builds the bitmap inside a Single, on whatever thread it is
 * subscribed on.
 */
package com.elvalia.portraitlib.view.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.view.color.PortraitColor
import com.elvalia.portraitlib.view.portrait.PortraitLoadResult
import io.reactivex.Single
import resource.Resource
import kotlin.math.max
import kotlin.math.min

/**
 * The picture with an effect on its subject: the chosen overlay texture (covering the picture) or the chosen colour,
 * drawn through the subject mask. The result is the same composition at the picture's size, cut to the crop rect.
 */
class PortraitOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var imageBitmap: Bitmap? = null
    private var rawMaskBitmap: Bitmap? = null
    private var editedMaskBitmap: Bitmap? = null
    private var overlayBitmap: Bitmap? = null
    private var segmentationType = PortraitSegmentationType.PORTRAIT_OVERLAY
    /**
     * Used until setMaskColor is first called.
     */
    private var portraitColor = PortraitColor(DEFAULT_COLOR)
    /**
     * Kept in picture pixels; setCropRect copies the caller's rect so later changes to that
     * instance do not move the crop.
     */
    private var cropRect: RectF? = null

    private val fitMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * The layer is blended onto the picture with this alpha, 150 of 255, so the picture stays
     * visible through the effect.
     */
    private val effectPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = EFFECT_ALPHA }
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        // DST_IN keeps the layer's pixels only where the mask is opaque, scaled by the mask's
        // alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        updateFit()
    }

    // An ALPHA_8 bitmap is drawn as coverage (DST_IN would leave the layer as it is), so masks are kept as ARGB.
    fun setRawMaskBitmap(bitmap: Bitmap?) {
        rawMaskBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        invalidate()
    }

    fun setEditedMaskBitmap(bitmap: Bitmap?) {
        editedMaskBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        invalidate()
    }

    fun setCurrentSegmentationType(type: PortraitSegmentationType) {
        segmentationType = type
        invalidate()
    }

    fun setPortraitLoadResult(loadResult: PortraitLoadResult?) {
        overlayBitmap = loadResult?.bitmap
        invalidate()
    }

    fun setMaskColor(color: PortraitColor) {
        portraitColor = color
        invalidate()
    }

    fun getPortraitColor() = portraitColor

    fun setCropRect(rect: RectF) {
        // No redraw is needed: the crop only affects the exported bitmap, not what the view shows.
        cropRect = RectF(rect)
    }

    /** The crop rect in picture pixels (the whole picture until one is set). */
    fun getCroppedRect(): RectF = cropRect ?: imageBitmap?.let {
        RectF(0f, 0f, it.width.toFloat(), it.height.toFloat())
    } ?: RectF()

    /** The composed picture, uncropped, for the crop screen. */
    fun getSourceBitmap(): Single<Resource<Bitmap>> = Single.fromCallable {
        // Gives a Resource error instead of a bitmap when no picture has been set.
        compose(null)?.let { Resource.success(it) } ?: Resource.error(null, IllegalStateException("no picture"))
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> = Single.fromCallable {
        compose(cropRect)?.let { Resource.success(it) } ?: Resource.error(null, IllegalStateException("no picture"))
    }

    private fun compose(crop: RectF?): Bitmap? {
        val image = imageBitmap ?: return null
        // A full-size canvas lets drawComposition work in picture coordinates unchanged.
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        drawComposition(Canvas(result), image)
        // An empty rect counts as no crop, so the whole composition is returned.
        if (crop == null || crop.isEmpty) return result
        // Example: for a 1000x800 picture and crop (900, 700, 1200, 900), the cut starts at (900,
        // 700) and is 100x100, since only 100 pixels remain on each axis. Each size is at least 1.
        val left = crop.left.toInt().coerceIn(0, image.width - 1)
        val top = crop.top.toInt().coerceIn(0, image.height - 1)
        return Bitmap.createBitmap(
            result, left, top,
            min(crop.width().toInt(), image.width - left).coerceAtLeast(1),
            min(crop.height().toInt(), image.height - top).coerceAtLeast(1)
        )
    }

    /** Draws in picture pixels. */
    private fun drawComposition(canvas: Canvas, image: Bitmap) {
        canvas.drawBitmap(image, 0f, 0f, bitmapPaint)
        // The edited mask takes precedence over the raw mask.
        val mask = editedMaskBitmap ?: rawMaskBitmap ?: return
        val overlay = overlayBitmap
        val tint = segmentationType == PortraitSegmentationType.PORTRAIT_COLOR
        if (!tint && overlay == null) return
        val w = image.width.toFloat()
        val h = image.height.toFloat()
        // Everything drawn until restoreToCount lands in this layer. It is then blended onto the
        // picture with effectPaint's alpha.
        val layer = canvas.saveLayer(0f, 0f, w, h, effectPaint)
        if (tint) {
            canvas.drawColor(portraitColor.color)
        } else if (overlay != null) {
            // Cover scaling: for a 1000x800 picture and a 500x500 overlay, the scale is max(2,
            // 1.6) = 2. This gives 1000x1000, centred, with 100px cut off at top and bottom.
            val scale = max(w / overlay.width, h / overlay.height)
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate((w - overlay.width * scale) / 2f, (h - overlay.height * scale) / 2f)
            }
            canvas.drawBitmap(overlay, matrix, bitmapPaint)
        }
        // The mask is stretched to the picture size, so a mask of another resolution still lines
        // up by proportion.
        canvas.drawBitmap(mask, Matrix().apply { setScale(w / mask.width, h / mask.height) }, maskPaint)
        canvas.restoreToCount(layer)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFit()
    }

    private fun updateFit() {
        imageBitmap?.let {
            // Fit scaling: a 1000x800 picture in a 500x500 view uses min(0.5, 0.625) = 0.5. This
            // gives 500x400, shifted down 50px. Before layout the view is 0x0, so the scale is 0
            // until onSizeChanged recomputes it.
            val scale = min(width / it.width.toFloat(), height / it.height.toFloat())
            fitMatrix.setScale(scale, scale)
            fitMatrix.postTranslate((width - it.width * scale) / 2f, (height - it.height * scale) / 2f)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val image = imageBitmap ?: return
        canvas.save()
        canvas.concat(fitMatrix)
        // Keeps the composition inside the fitted picture, leaving the bars around it untouched.
        canvas.clipRect(0f, 0f, image.width.toFloat(), image.height.toFloat())
        drawComposition(canvas, image)
        canvas.restore()
    }

    private companion object {
        val DEFAULT_COLOR = Color.parseColor("#E91E63")
        const val EFFECT_ALPHA = 150
    }
}
