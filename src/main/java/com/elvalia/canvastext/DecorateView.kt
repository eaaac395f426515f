/*
 * Base class for items laid over a picture: subclasses give their content's size and drawing, and
 * this class places, draws, selects and transforms it. All geometry lives in the shared BaseData.
 * The content sits at (xPos, yPos), and canvasMatrix maps it into the view. Drawing concatenates
 * that matrix, and touches are mapped back through its inverse. A down event picks a mode from
 * what it hits, and move events edit canvasMatrix. An up after a down on the remove icon takes the
 * view out of its parent.
 */
package com.elvalia.canvastext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A movable item over the picture (a sticker or a text). It fills its container and draws its
 * content through data.canvasMatrix; a drag moves it, the scale icon at the bottom-right corner
 * scales and rotates it about its centre, the remove icon at the top-left corner removes it.
 * Touches outside its content pass to the views below.
 */
abstract class DecorateView(
    context: Context,
    open val data: BaseData,
    private val removeIcon: Bitmap?,
    private val scaleIcon: Bitmap?
) : View(context) {

    private var listener: CanvasTextView.TextAndStickerSelectedListener? = null
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }
    /**
     * Chosen on ACTION_DOWN, read by the moves and the up, and reset to NONE on ACTION_UP.
     */
    private var mode = NONE
    /**
     * last is the previous finger point of a drag; the three start values snapshot the gesture at
     * down, so each scale step is recomputed from the start instead of compounding.
     */
    private val last = PointF()
    private var startDistance = 1f
    private var startAngle = 0f
    private val startMatrix = Matrix()

    /** Width and height of the content, before canvasMatrix. */
    abstract fun contentWidth(): Float
    abstract fun contentHeight(): Float
    abstract fun drawContent(canvas: Canvas)

    fun setTextAndStickerSelectedListner(listener: CanvasTextView.TextAndStickerSelectedListener?) {
        this.listener = listener
    }

    /** The content's corners in the container: left, top, right, bottom, centre. */
    fun mappedPoints(): FloatArray {
        // Index pairs: 0-1 top-left, 2-3 bottom-right, 4-5 centre, all mapped into the view.
        val pts = floatArrayOf(
            data.xPos, data.yPos,
            data.xPos + contentWidth(), data.yPos + contentHeight(),
            data.xPos + contentWidth() / 2, data.yPos + contentHeight() / 2
        )
        data.canvasMatrix.mapPoints(pts)
        return pts
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first layout centres the content. For example, with w 1080 and a width of 400, xPos
        // is 340. isPlaced stops later size changes, and data restored with a position, from being
        // re-centred.
        if (!data.isPlaced && w > 0) {
            data.xPos = (w - contentWidth()) / 2f
            data.yPos = (h - contentHeight()) / 2f
            data.isPlaced = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(data.canvasMatrix)
        drawContent(canvas)
        canvas.restore()
        if (isSelected) {
            val bounds = contentBounds()
            val pts = floatArrayOf(
                bounds.left, bounds.top, bounds.right, bounds.top,
                bounds.right, bounds.bottom, bounds.left, bounds.bottom
            )
            data.canvasMatrix.mapPoints(pts)
            // Joins corner i to corner i + 1, with corner 3 wrapping back to 0, going top-left,
            // top-right, bottom-right, bottom-left.
            for (i in 0 until 4) {
                val j = (i + 1) % 4
                canvas.drawLine(pts[i * 2], pts[i * 2 + 1], pts[j * 2], pts[j * 2 + 1], framePaint)
            }
            // The remove icon is centred on the mapped top-left corner and the scale icon on the
            // bottom-right one, the same points the touch handler tests.
            removeIcon?.let { canvas.drawBitmap(it, pts[0] - it.width / 2f, pts[1] - it.height / 2f, null) }
            scaleIcon?.let { canvas.drawBitmap(it, pts[4] - it.width / 2f, pts[5] - it.height / 2f, null) }
        }
    }

    private fun contentBounds() = RectF(data.xPos, data.yPos, data.xPos + contentWidth(), data.yPos + contentHeight())

    private fun isOnContent(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix that cannot be inverted (scaled to zero) makes the content unhittable.
        if (!data.canvasMatrix.invert(inverse)) return false
        val p = floatArrayOf(x, y)
        inverse.mapPoints(p)
        return contentBounds().contains(p[0], p[1])
    }

    private fun isOnIcon(icon: Bitmap?, cx: Float, cy: Float, x: Float, y: Float): Boolean {
        // The hit radius is half the icon's width plus 8px of slack; a 48px icon gives 32px. Icons
        // count only while the view is selected.
        val radius = (icon?.width ?: 0) / 2f + 8f
        return isSelected && icon != null && hypot(x - cx, y - cy) <= radius
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val pts = mappedPoints()
                val corners = floatArrayOf(data.xPos, data.yPos, data.xPos + contentWidth(), data.yPos + contentHeight())
                data.canvasMatrix.mapPoints(corners)
                // The icons are tested before the content because they reach outside it; the
                // remove icon takes precedence over the scale icon.
                mode = when {
                    isOnIcon(removeIcon, corners[0], corners[1], x, y) -> REMOVE
                    isOnIcon(scaleIcon, corners[2], corners[3], x, y) -> SCALE
                    isOnContent(x, y) -> DRAG
                    else -> NONE
                }
                // Returning false on a miss lets this touch reach the views below.
                if (mode == NONE) {
                    return false
                }
                select()
                last.set(x, y)
                startMatrix.set(data.canvasMatrix)
                // The floor of 1 keeps the SCALE division away from zero when the finger goes down
                // on the centre.
                startDistance = hypot(x - pts[4], y - pts[5]).coerceAtLeast(1f)
                startAngle = Math.toDegrees(atan2((y - pts[5]).toDouble(), (x - pts[4]).toDouble())).toFloat()
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                when (mode) {
                    DRAG -> {
                        // postTranslate applies after the existing transform, so the item moves by
                        // screen pixels whatever its scale or rotation.
                        data.canvasMatrix.postTranslate(x - last.x, y - last.y)
                        last.set(x, y)
                    }
                    SCALE -> {
                        // The centre is mapped through startMatrix, so it stays fixed for the
                        // whole gesture. For example, a finger moving from 100px to 150px from it
                        // gives a scale of 1.5, and the rotation is the change in the finger's
                        // angle about it.
                        val centre = floatArrayOf(data.xPos + contentWidth() / 2, data.yPos + contentHeight() / 2)
                        startMatrix.mapPoints(centre)
                        val scale = hypot(x - centre[0], y - centre[1]) / startDistance
                        val angle = Math.toDegrees(atan2((y - centre[1]).toDouble(), (x - centre[0]).toDouble())).toFloat()
                        data.canvasMatrix.set(startMatrix)
                        data.canvasMatrix.postScale(scale, scale, centre[0], centre[1])
                        data.canvasMatrix.postRotate(angle - startAngle, centre[0], centre[1])
                    }
                }
                invalidate()
                // Sent on every move, in any mode, including REMOVE and NONE.
                listener?.onDataUpdated(data)
                return true
            }
            MotionEvent.ACTION_UP -> {
                // Removal depends only on where the finger went down, not on where it was lifted.
                if (mode == REMOVE) {
                    (parent as? ViewGroup)?.removeView(this)
                }
                mode = NONE
                return true
            }
        }
        // Other actions, such as a cancel or a second pointer, are consumed only while a gesture
        // mode is set.
        return mode != NONE
    }

    /** Makes this the one selected view of its container and tells the listener. */
    fun select() {
        (parent as? ViewGroup)?.let { group ->
            for (i in 0 until group.childCount) {
                // Every other selected child of the parent is deselected, whatever its type, so at
                // most one child stays selected.
                val child = group.getChildAt(i)
                if (child !== this && child.isSelected) {
                    child.isSelected = false
                    child.invalidate()
                }
            }
        }
        isSelected = true
        invalidate()
        listener?.onViewSelected(this)
    }

    private companion object {
        const val NONE = 0
        const val DRAG = 1
        const val SCALE = 2
        const val REMOVE = 3
    }
}
