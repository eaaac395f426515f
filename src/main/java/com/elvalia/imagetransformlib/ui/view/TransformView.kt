package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.imagetransformlib.ui.TransformationType
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Shows the picture with its horizontal tilt, vertical tilt and rotation, each kept apart; the
 * angle set goes to the axis of the current status. [bitmap] renders the result at full size.
 */
class TransformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maxDegree: Int = 45

    private var source: Bitmap? = null
    private var status = TransformationType.HORIZONTAL
    private val degrees = IntArray(TransformationType.values().size)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** The transformed picture, as large as the bounds of its corners; null without a picture. */
    val bitmap: Bitmap?
        get() {
            val src = source ?: return null
            val matrix = transformMatrix(src.width, src.height)
            val bounds = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
            matrix.mapRect(bounds)
            val result = Bitmap.createBitmap(
                max(1, ceil(bounds.width()).toInt()),
                max(1, ceil(bounds.height()).toInt()),
                Bitmap.Config.ARGB_8888
            )
            matrix.postTranslate(-bounds.left, -bounds.top)
            Canvas(result).drawBitmap(src, matrix, paint)
            return result
        }

    fun setBitmap(bitmap: Bitmap?) {
        source = bitmap
        invalidate()
    }

    fun setStatus(transformationType: TransformationType) {
        status = transformationType
    }

    fun setDegree(degree: Int) {
        degrees[status.ordinal] = degree.coerceIn(-maxDegree, maxDegree)
        invalidate()
    }

    /**
     * Centre at the origin, tilt about y, tilt about x, rotate, then back: a point's depth after a
     * tilt divides it by (1 + depth / distance), the camera standing twice the longer side away.
     */
    private fun transformMatrix(width: Int, height: Int): Matrix {
        val distance = max(width, height) * 2f
        val horizontal = Math.toRadians(degrees[TransformationType.HORIZONTAL.ordinal].toDouble())
        val vertical = Math.toRadians(degrees[TransformationType.VERTICAL.ordinal].toDouble())
        val tiltY = Matrix().apply {
            setValues(floatArrayOf(cos(horizontal).toFloat(), 0f, 0f, 0f, 1f, 0f, (sin(horizontal) / distance).toFloat(), 0f, 1f))
        }
        val tiltX = Matrix().apply {
            setValues(floatArrayOf(1f, 0f, 0f, 0f, cos(vertical).toFloat(), 0f, 0f, (sin(vertical) / distance).toFloat(), 1f))
        }
        return Matrix().apply {
            setTranslate(-width / 2f, -height / 2f)
            postConcat(tiltY)
            postConcat(tiltX)
            postRotate(degrees[TransformationType.ROTATE.ordinal].toFloat())
            postTranslate(width / 2f, height / 2f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val src = source ?: return
        if (width == 0 || height == 0) return
        val matrix = transformMatrix(src.width, src.height)
        val bounds = RectF(0f, 0f, src.width.toFloat(), src.height.toFloat())
        matrix.mapRect(bounds)
        // The whole result fits the view, centred.
        val scale = min(width / bounds.width(), height / bounds.height())
        matrix.postTranslate(-bounds.centerX(), -bounds.centerY())
        matrix.postScale(scale, scale)
        matrix.postTranslate(width / 2f, height / 2f)
        canvas.drawBitmap(src, matrix, paint)
    }
}
