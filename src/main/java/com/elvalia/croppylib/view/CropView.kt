package com.elvalia.croppylib.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The picture fitted in the view with a crop rectangle over it (picture pixels). A finger that goes down in the
 * rectangle's middle third moves it; in an outer third it drags that side, or that corner. The rectangle stays
 * inside the picture and, when an aspect ratio is set, keeps it.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var aspectRatio: AspectRatio? = null
    private val bitmapRect = RectF()
    private val cropRect = RectF()

    private val drawMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val shownCropRect = RectF()

    // the drag: the side grabbed on x and y (-1 left/top, 1 right/bottom, 0 none; both 0 moves), from where
    private var grabX = 0
    private var grabY = 0
    private val downPoint = PointF()
    private val downRect = RectF()

    private val dimPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val dimPath = Path()

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // A null bitmap gives an empty rectangle, and onDraw and touches then do nothing.
        bitmapRect.set(0f, 0f, (bitmap?.width ?: 0).toFloat(), (bitmap?.height ?: 0).toFloat())
        // A new picture always resets the rectangle to the largest one.
        cropRect.set(largestRect())
        updateMatrix()
        invalidate()
    }

    fun setAspectRatio(aspectRatio: AspectRatio?) {
        this.aspectRatio = aspectRatio
        cropRect.set(largestRect())
        invalidate()
    }

    /** A rectangle given in picture pixels: its part inside the picture, the whole picture when none is. */
    fun setCropRect(rect: RectF) {
        val inside = RectF(rect)
        // intersect() shrinks inside in place. With a ratio set, the given rectangle is ignored.
        cropRect.set(if (aspectRatio == null && inside.intersect(bitmapRect)) inside else largestRect())
        invalidate()
    }

    /** The rectangle in whole picture pixels: its corner and its size rounded, so a square stays one. */
    fun getCropRect(): RectF {
        // E.g. left 10.4 with size 99.6 x 99.6 gives 10..110 on both axes. Rounding each edge
        // separately could make it 100 x 99.
        val left = cropRect.left.roundToInt().toFloat()
        val top = cropRect.top.roundToInt().toFloat()
        return RectF(
            left, top,
            min(left + cropRect.width().roundToInt(), bitmapRect.right),
            min(top + cropRect.height().roundToInt(), bitmapRect.bottom)
        )
    }

    /** The largest rectangle of the ratio in the middle of the picture (the whole picture when free). */
    private fun largestRect(): RectF {
        val ratio = ratio() ?: return RectF(bitmapRect)
        // E.g. a 4000 x 3000 picture at 16:9: width min(4000, 5333) = 4000, height 2250, shifted
        // down 375.
        val width = min(bitmapRect.width(), bitmapRect.height() * ratio)
        val height = width / ratio
        return RectF(0f, 0f, width, height).apply {
            offset(bitmapRect.centerX() - centerX(), bitmapRect.centerY() - centerY())
        }
    }

    private fun ratio(): Float? = aspectRatio?.let { it.widthRatio.toFloat() / it.heightRatio }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val content = RectF(
            paddingLeft.toFloat(), paddingTop.toFloat(),
            (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()
        )
        // CENTER keeps the picture's proportions and centres it in the padded area; the inverse
        // maps touches back to picture pixels.
        drawMatrix.setRectToRect(bitmapRect, content, Matrix.ScaleToFit.CENTER)
        drawMatrix.invert(inverseMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, drawMatrix, null)
        drawMatrix.mapRect(shownCropRect, cropRect)
        val shownBitmapRect = RectF().also { drawMatrix.mapRect(it, bitmapRect) }
        dimPath.reset()
        // EVEN_ODD makes the crop rectangle a hole in the picture's rectangle, so only the outside
        // is dimmed.
        dimPath.fillType = Path.FillType.EVEN_ODD
        dimPath.addRect(shownBitmapRect, Path.Direction.CW)
        dimPath.addRect(shownCropRect, Path.Direction.CW)
        canvas.drawPath(dimPath, dimPaint)
        canvas.drawRect(shownCropRect, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        // Touch points are mapped into picture pixels, the same space as cropRect.
        val point = floatArrayOf(event.x, event.y).also { inverseMatrix.mapPoints(it) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking the gesture.
                parent?.requestDisallowInterceptTouchEvent(true)
                downPoint.set(point[0], point[1])
                downRect.set(cropRect)
                grabX = grabOf(point[0], cropRect.left, cropRect.right)
                grabY = grabOf(point[1], cropRect.top, cropRect.bottom)
            }
            MotionEvent.ACTION_MOVE -> {
                drag(point[0] - downPoint.x, point[1] - downPoint.y)
                invalidate()
            }
        }
        // Consumes every event while a picture is set.
        return true
    }

    /** -1 in (or before) the first third of [start, end], 1 in (or after) the last third, else 0. */
    private fun grabOf(position: Float, start: Float, end: Float): Int {
        // E.g. start 0 and end 300: below 100 gives -1, above 200 gives 1.
        val third = (end - start) / 3f
        return when {
            position < start + third -> -1
            position > end - third -> 1
            else -> 0
        }
    }

    /** The rectangle at the drag's start moved by (dx, dy) in picture pixels, or its grabbed sides dragged by it. */
    private fun drag(dx: Float, dy: Float) {
        if (grabX == 0 && grabY == 0) {
            // Starts from downRect with the total movement each time. The offset is clamped so the
            // rectangle stays inside the picture at its size.
            cropRect.set(downRect)
            cropRect.offset(
                dx.coerceIn(bitmapRect.left - downRect.left, bitmapRect.right - downRect.right),
                dy.coerceIn(bitmapRect.top - downRect.top, bitmapRect.bottom - downRect.bottom)
            )
            return
        }
        // A tenth of the shorter side, but never more than the room.
        val minSize = min(bitmapRect.width(), bitmapRect.height()) / 10f
        // the sides that stay (the centre for an axis not grabbed) and the room the rectangle has from them
        val anchorX = when (grabX) { -1 -> downRect.right; 1 -> downRect.left; else -> downRect.centerX() }
        val anchorY = when (grabY) { -1 -> downRect.bottom; 1 -> downRect.top; else -> downRect.centerY() }
        val roomX = when (grabX) { -1 -> anchorX - bitmapRect.left; 1 -> bitmapRect.right - anchorX; else -> bitmapRect.width() }
        val roomY = when (grabY) { -1 -> anchorY - bitmapRect.top; 1 -> bitmapRect.bottom - anchorY; else -> bitmapRect.height() }
        // grabX * dx grows the width when a side moves outward: the left side with dx < 0, the
        // right side with dx > 0.
        var width = if (grabX == 0) downRect.width() else (downRect.width() + grabX * dx).coerceIn(min(minSize, roomX), roomX)
        var height = if (grabY == 0) downRect.height() else (downRect.height() + grabY * dy).coerceIn(min(minSize, roomY), roomY)
        ratio()?.let { ratio ->
            width = when {
                // At a corner the dimension asking for more wins.
                grabX != 0 && grabY != 0 -> max(width, height * ratio)
                grabX != 0 -> width
                else -> height * ratio
            }
            // Then the rectangle shrinks until both sides fit: ratio 1 with room 500 x 300 gives
            // 300 x 300.
            width = min(width, min(roomX, roomY * ratio))
            height = width / ratio
        }
        val (left, right) = span(anchorX, grabX, width, bitmapRect.left, bitmapRect.right)
        val (top, bottom) = span(anchorY, grabY, height, bitmapRect.top, bitmapRect.bottom)
        cropRect.set(left, top, right, bottom)
    }

    /** A span of the size from the anchor away from the grabbed side, or centred on it and kept in [min, max]. */
    private fun span(anchor: Float, grab: Int, size: Float, min: Float, max: Float): Pair<Float, Float> {
        // An axis not grabbed stays centred on the old centre, moved back inside the picture where
        // it would stick out.
        val start = when (grab) {
            -1 -> anchor - size
            1 -> anchor
            else -> (anchor - size / 2f).coerceIn(min, max - size)
        }
        return start to start + size
    }
}
