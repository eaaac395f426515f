/*
 * Holds the picture, its subject mask, and the chosen drip, background and colour, and composes
 * them into one bitmap at the picture's size. Every setter drops the cached composition and
 * redraws. onDraw composes again when needed and draws the result fitted and centred in the view.
 * The cut-out subject is cached separately and dropped only when the picture or a mask changes.
 */
package com.elvalia.imagedriplib.view.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import com.elvalia.imagedriplib.view.drip.colorpicker.GradientOrientationMapper
import com.elvalia.imagedriplib.view.drip.colorpicker.HexColorParser
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.Single
import kotlin.math.max
import kotlin.math.min

/**
 * The drip picture: the chosen background (its picture, or the drip colour for a colour background) behind the
 * person, and the person's own colours running down from them in the chosen drip overlay's shapes. The result is
 * the same composition at the picture's size.
 */
class DripOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var imageBitmap: Bitmap? = null
    private var rawMaskBitmap: Bitmap? = null
    /**
     * When set, this replaces the raw mask in compose.
     */
    private var editedMaskBitmap: Bitmap? = null
    private var subjectBitmap: Bitmap? = null
    private var dripBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null
    private var dripColor: DripColor? = null
    private var segmentationType = DripSegmentationType.DRIP_OVERLAY
    /**
     * The last composition, used by onDraw; it becomes null after any change.
     */
    private var composed: Bitmap? = null

    /**
     * Maps picture pixels to view pixels; it is set by updateFit.
     */
    private val fitMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        // DST_IN keeps what is already drawn only where the source being drawn is opaque, scaled
        // by that source's alpha.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    fun setCompletedSegmentationResult(result: SegmentationResult.Success?) {
        imageBitmap = result?.getRawBitmap()
        // An ALPHA_8 bitmap is drawn as coverage (DST_IN would leave the layer as it is), so masks are kept as ARGB.
        rawMaskBitmap = result?.getBitmap()?.copy(Bitmap.Config.ARGB_8888, false)
        subjectBitmap = null
        updateFit()
    }

    fun setEditedMaskBitmap(bitmap: Bitmap?) {
        editedMaskBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        subjectBitmap = null
        changed()
    }

    fun setCurrentSegmentationType(type: DripSegmentationType) {
        segmentationType = type
    }

    fun setDripLoadResult(bitmap: Bitmap?) {
        dripBitmap = bitmap
        changed()
    }

    fun setBackgroundLoadResult(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        changed()
    }

    fun setSelectedColor(color: DripColor?) {
        dripColor = color
        changed()
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> = Single.fromCallable {
        // This composes a fresh bitmap on each subscription, apart from the view's cache; without
        // a picture the result is an error, not a blank bitmap.
        compose()?.let { Resource.success(it) } ?: Resource.error(null, IllegalStateException("no picture"))
    }

    private fun changed() {
        composed = null
        invalidate()
    }

    /** The person cut out of the picture by the (edited) mask. */
    private fun subject(image: Bitmap, mask: Bitmap): Bitmap = subjectBitmap ?: Bitmap.createBitmap(
        image.width, image.height, Bitmap.Config.ARGB_8888
    ).also {
        val canvas = Canvas(it)
        canvas.drawBitmap(image, 0f, 0f, bitmapPaint)
        // The mask is stretched to the picture: a 250×375 mask on a 1000×1500 picture is scaled by
        // 4 on both axes.
        canvas.drawBitmap(mask, Matrix().apply { setScale(image.width / mask.width.toFloat(), image.height / mask.height.toFloat()) }, maskPaint)
        subjectBitmap = it
    }

    private fun compose(): Bitmap? {
        val image = imageBitmap ?: return null
        val w = image.width.toFloat()
        val h = image.height.toFloat()
        val result = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val mask = editedMaskBitmap ?: rawMaskBitmap
        val background = backgroundBitmap
        val color = dripColor
        // The backdrop: a background picture wins over the drip colour. With no mask, or with
        // neither one set, the picture itself is drawn.
        when {
            mask == null -> canvas.drawBitmap(image, 0f, 0f, bitmapPaint)
            background != null -> canvas.drawBitmap(background, coverMatrix(background, w, h), bitmapPaint)
            color != null -> GradientDrawable(
                GradientOrientationMapper.getOrientation(color.angle), HexColorParser.parseColors(color.colorList)
            ).apply { setBounds(0, 0, image.width, image.height) }.draw(canvas)
            else -> canvas.drawBitmap(image, 0f, 0f, bitmapPaint)
        }
        // No mask means there is no subject to cut out, so there is no drip either.
        if (mask == null) return result
        val subject = subject(image, mask)
        dripBitmap?.let { drip ->
            // The person drawn again and again a little lower smears their colours downwards; the drip shapes keep
            // only the runs.
            val layer = canvas.saveLayer(0f, 0f, w, h, null)
            // The furthest copy is drawn first, so nearer copies lie on top; at a height of 960
            // the offsets run from 240 down to 10 pixels.
            for (step in DRIP_STEPS downTo 1) {
                canvas.drawBitmap(subject, 0f, h * DRIP_LENGTH * step / DRIP_STEPS, bitmapPaint)
            }
            // The drip picture is stretched over the whole picture without keeping its aspect
            // ratio.
            canvas.drawBitmap(drip, Matrix().apply { setScale(w / drip.width, h / drip.height) }, maskPaint)
            canvas.restoreToCount(layer)
        }
        // The unshifted subject goes on top of its runs.
        canvas.drawBitmap(subject, 0f, 0f, bitmapPaint)
        return result
    }

    private fun coverMatrix(bitmap: Bitmap, w: Float, h: Float) = Matrix().apply {
        // The larger scale covers the picture fully and crops the rest. For example, a 2000×2000
        // background on a 1000×1500 picture is scaled by 0.75 to 1500×1500 and shifted 250 pixels
        // left.
        val scale = max(w / bitmap.width, h / bitmap.height)
        setScale(scale, scale)
        postTranslate((w - bitmap.width * scale) / 2f, (h - bitmap.height * scale) / 2f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFit()
    }

    private fun updateFit() {
        imageBitmap?.let {
            // The smaller scale fits the whole picture: a 1000×1500 picture in a 1080×1920 view is
            // scaled by 1.08 and moved down 150 pixels.
            val scale = min(width / it.width.toFloat(), height / it.height.toFloat())
            fitMatrix.setScale(scale, scale)
            fitMatrix.postTranslate((width - it.width * scale) / 2f, (height - it.height * scale) / 2f)
        }
        // This runs even without a picture, so a cleared result also clears the view.
        changed()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Composing happens here on the drawing thread, once per change.
        val picture = composed ?: compose()?.also { composed = it } ?: return
        canvas.drawBitmap(picture, fitMatrix, bitmapPaint)
    }

    private companion object {
        const val DRIP_STEPS = 24
        const val DRIP_LENGTH = 0.25f
    }
}
