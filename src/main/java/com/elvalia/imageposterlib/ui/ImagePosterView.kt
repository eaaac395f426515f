/*
 * Composes the poster and draws it. setCompletedSegmentationResult supplies the photo and its
 * mask, setEditedSegmentedBitmap replaces the mask, and setItemLoadResult supplies the poster's
 * picture and the recoloured subject. Each of these calls rebuilds resultBitmap through compose.
 * onDraw draws resultBitmap through drawMatrix, which updateMatrix fits to the view. Nothing is
 * composed until the photo is set, so a poster that arrives first waits for it.
 */
package com.elvalia.imageposterlib.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import io.reactivex.Single
import resource.Resource

/**
 * The poster: the chosen poster's picture fills the photo's frame and the photo's subject (cut out by its mask,
 * in the poster's colours) stands on it. Until a poster has loaded it shows the photo.
 */
class ImagePosterView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * DST_IN keeps what is already in the layer only where the mask is opaque, scaling by the
     * mask's alpha; the mask's colours play no part.
     */
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) }
    private val drawMatrix = Matrix()

    private var sourceBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var posterBitmap: Bitmap? = null
    private var subjectBitmap: Bitmap? = null
    private var resultBitmap: Bitmap? = null

    /**
     * The photo is stored before setMask, so the compose that setMask runs already sees it. A null
     * result clears the photo, but compose then returns early and the last result stays shown.
     */
    fun setCompletedSegmentationResult(result: SegmentationResult.Completed?) {
        sourceBitmap = result?.sourceBitmap
        setMask(result?.maskBitmap)
    }

    // An ALPHA_8 bitmap is drawn as coverage (DST_IN would leave the layer as it is), so masks are kept as ARGB.
    fun setEditedSegmentedBitmap(bitmap: Bitmap?) = setMask(bitmap)

    fun setItemLoadResult(itemLoadResult: ItemLoadResult?) {
        // Loading and Failed results are ignored, so the last completed poster stays while another
        // loads.
        val completed = itemLoadResult as? ItemLoadResult.Completed ?: return
        posterBitmap = completed.posterBitmap
        // When GPUImage failed the subject is null, and compose uses the untouched photo instead.
        subjectBitmap = (completed.result as? GpuImageLoadResult.Success)?.bitmap
        compose()
    }

    /**
     * fromCallable reads resultBitmap when the Single is subscribed, not when it is made, so the
     * caller gets the latest composition.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> = Single.fromCallable {
        resultBitmap?.let { Resource.success(it) } ?: Resource.error(null, IllegalStateException("The poster is not ready"))
    }

    private fun setMask(bitmap: Bitmap?) {
        // The copy is immutable and separate from the caller's bitmap, so later changes to that
        // bitmap do not reach the poster.
        maskBitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
        compose()
    }

    private fun compose() {
        val source = sourceBitmap ?: return
        val poster = posterBitmap
        // Without a poster the result is the photo object itself, not a copy of it.
        resultBitmap = if (poster == null) source else {
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            // The poster fills the whole frame. centerCrop takes its middle part in the photo's
            // proportions, so the poster is scaled without distortion.
            canvas.drawBitmap(poster, centerCrop(poster, source.width, source.height), Rect(0, 0, source.width, source.height), bitmapPaint)
            val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
            // The subject goes into an offscreen layer so the mask cuts only the subject, not the
            // poster under it. restoreToCount then blends the cut subject onto the poster. With no
            // mask, the whole photo covers the poster.
            val layer = canvas.saveLayer(bounds, null)
            canvas.drawBitmap(subjectBitmap ?: source, null, bounds, bitmapPaint)
            maskBitmap?.let { canvas.drawBitmap(it, null, bounds, maskPaint) }
            canvas.restoreToCount(layer)
            result
        }
        updateMatrix()
        invalidate()
    }

    /** The part of the poster with the photo's proportions, from its middle. */
    private fun centerCrop(poster: Bitmap, width: Int, height: Int): Rect {
        // A 1000×800 poster for a 500×500 photo gives scale min(2, 1.6) = 1.6, a crop of 800×800,
        // and left 100, top 0.
        val scale = minOf(poster.width / width.toFloat(), poster.height / height.toFloat())
        val cropWidth = (width * scale).toInt()
        val cropHeight = (height * scale).toInt()
        val left = (poster.width - cropWidth) / 2
        val top = (poster.height - cropHeight) / 2
        return Rect(left, top, left + cropWidth, top + cropHeight)
    }

    private fun updateMatrix() {
        val bitmap = resultBitmap ?: return
        // Before layout the view has no size; onSizeChanged calls this again once it has one.
        if (width == 0 || height == 0) return
        // CENTER keeps the proportions and centres the bitmap: a 1000×500 result in a 500×500 view
        // is scaled by 0.5 to 500×250 and moved down by 125.
        drawMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        resultBitmap?.let { canvas.drawBitmap(it, drawMatrix, bitmapPaint) }
    }

    override fun onSaveInstanceState(): Parcelable =
        ImagePosterViewState(super.onSaveInstanceState()!!).also { it.matrix.set(drawMatrix) }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the matrix is saved and restored; the bitmaps are not part of the state.
        if (state !is ImagePosterViewState) return super.onRestoreInstanceState(state)
        super.onRestoreInstanceState(state.superState)
        drawMatrix.set(state.matrix)
        invalidate()
    }
}
