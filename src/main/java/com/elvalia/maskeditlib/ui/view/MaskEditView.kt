/*
 * Draws a picture faded, with the part its mask covers at full strength, and lets a finger paint
 * into or erase from that mask. Touches are mapped back to mask pixels and kept as strokes. On
 * each change of the lists, the edited mask is rebuilt as a copy of the start mask with the undo
 * list's strokes drawn over it, while a stroke in progress is drawn straight onto that copy.
 * Touches do nothing until a mask is set, and every rebuild reports the undo and redo sizes to the
 * listener.
 */
package com.elvalia.maskeditlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import kotlin.math.max
import kotlin.math.min

/**
 * Shows the picture faded with the subject (the picture under the mask) at full strength, and edits the mask with
 * the finger: PAINT adds to the subject, CLEAR erases it. Strokes are kept in mask pixels for undo/redo; the edited
 * mask is the start mask with every stroke of the undo list drawn on it.
 */
class MaskEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var brushType: BrushType = BrushType.CLEAR

    /** Brush size as a fraction 0..1 of the largest brush. */
    var brushSize: Float = 0.3f

    val brushPercent: Float get() = brushSize

    private val undoStack = ArrayList<DrawingData>()
    private val redoStack = ArrayList<DrawingData>()

    /**
     * These are copies, so callers can't change the stacks through them.
     */
    val currentDrawingDataList: List<DrawingData> get() = undoStack.toList()
    val currentRedoDrawingDataList: List<DrawingData> get() = redoStack.toList()

    /**
     * Setting replaces the undo list and rebuilds the mask from it; the redo list is left as it
     * is.
     */
    var drawingDataList: List<DrawingData>
        get() = currentDrawingDataList
        set(value) {
            undoStack.clear()
            undoStack.addAll(value)
            redrawMask()
        }

    var redoDrawingDataList: List<DrawingData>
        get() = currentRedoDrawingDataList
        set(value) {
            // Only the counts are reported, since redo strokes don't show in the mask.
            redoStack.clear()
            redoStack.addAll(value)
            notifyHistory()
        }

    private var srcBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    private var editedMask: Bitmap? = null

    /** The edited mask (ALPHA_8, the start mask's size). */
    val result: Bitmap? get() = editedMask

    private var onUndoRedoCountChange: ((Int, Int) -> Unit)? = null

    private val fitMatrix = Matrix()
    private val maskToSrc = Matrix()
    private val inverse = Matrix()
    private val fadedPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = 90 }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private var stroke: ArrayList<Float>? = null
    private var strokeWidth = 0f

    fun setSrcBitmap(bitmap: Bitmap?) {
        srcBitmap = bitmap
        updateMatrices()
        invalidate()
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        updateMatrices()
        redrawMask()
    }

    fun setOnUndoRedoCountChange(listener: ((Int, Int) -> Unit)?) {
        onUndoRedoCountChange = listener
    }

    fun undo() {
        if (undoStack.isEmpty()) return
        // The last stroke moves to the redo list and the mask is rebuilt without it; redo moves it
        // back the same way.
        redoStack.add(undoStack.removeAt(undoStack.size - 1))
        redrawMask()
    }

    fun redo() {
        if (redoStack.isEmpty()) return
        undoStack.add(redoStack.removeAt(redoStack.size - 1))
        redrawMask()
    }

    private fun notifyHistory() {
        onUndoRedoCountChange?.invoke(undoStack.size, redoStack.size)
    }

    private fun redrawMask() {
        val mask = maskBitmap
        // A mutable ALPHA_8 copy, so the start mask stays untouched and replaying the strokes in
        // order gives the same result each time. With no mask, the edited mask is null, which
        // disables touch.
        editedMask = mask?.copy(Bitmap.Config.ALPHA_8, true)?.also { edited ->
            val canvas = Canvas(edited)
            undoStack.forEach { drawStroke(canvas, it) }
        }
        notifyHistory()
        invalidate()
    }

    private fun drawStroke(canvas: Canvas, data: DrawingData) {
        val points = data.points
        // Fewer than one x, y pair draws nothing.
        if (points.size < 2) return
        val path = Path().apply {
            moveTo(points[0], points[1])
            // a tap is a dot: a line of no length with round caps
            if (points.size == 2) lineTo(points[0], points[1])
            for (i in 2 until points.size step 2) lineTo(points[i], points[i + 1])
        }
        strokePaint.strokeWidth = data.strokeWidth
        strokePaint.color = 0xFFFFFFFF.toInt()
        // CLEAR zeroes the alpha under the stroke; PAINT draws opaque white, which in an ALPHA_8
        // bitmap sets the alpha to full.
        strokePaint.xfermode =
            if (data.brushType == BrushType.CLEAR) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
        canvas.drawPath(path, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrices()
    }

    private fun updateMatrices() {
        val src = srcBitmap ?: return
        // Fits the picture centered in the view: a 1000x500 picture in a 500x500 view gets scale
        // 0.5, is drawn at 500x250 and is shifted down by 125.
        val scale = min(width / src.width.toFloat(), height / src.height.toFloat())
        fitMatrix.setScale(scale, scale)
        fitMatrix.postTranslate((width - src.width * scale) / 2f, (height - src.height * scale) / 2f)
        maskBitmap?.let {
            // The mask may differ in size from the picture; it is stretched over the whole
            // picture.
            maskToSrc.setRectToRect(
                RectF(0f, 0f, it.width.toFloat(), it.height.toFloat()),
                RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()),
                Matrix.ScaleToFit.FILL
            )
        }
        // The inverse of mask-to-view, used to turn touch points into mask pixels.
        Matrix(fitMatrix).apply { preConcat(maskToSrc) }.invert(inverse)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val src = srcBitmap ?: return
        canvas.save()
        canvas.concat(fitMatrix)
        canvas.drawBitmap(src, 0f, 0f, fadedPaint)
        val mask = editedMask
        if (mask != null) {
            // The layer keeps DST_IN from cutting into the faded copy, so only the full-strength
            // copy drawn next is masked.
            val layer = canvas.saveLayer(0f, 0f, src.width.toFloat(), src.height.toFloat(), null)
            canvas.drawBitmap(src, 0f, 0f, bitmapPaint)
            // drawn as ARGB: an ALPHA_8 bitmap would be drawn as coverage, which DST_IN ignores
            canvas.drawBitmap(mask.copy(Bitmap.Config.ARGB_8888, false), maskToSrc, maskPaint)
            canvas.restoreToCount(layer)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false here drops the rest of the gesture, so nothing is drawn before a mask is
        // set.
        val mask = editedMask ?: return false
        val point = floatArrayOf(event.x, event.y).also { inverse.mapPoints(it) }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The width is fixed at the down event: brushSize 0.3 on a 400x600 mask gives 0.3
                // × 400 × 0.2 = 24 pixels, and it is never less than 1.
                strokeWidth = max(1f, brushSize * min(mask.width, mask.height) * MAX_BRUSH_FRACTION)
                stroke = arrayListOf(point[0], point[1])
                drawCurrentStroke()
            }
            MotionEvent.ACTION_MOVE -> {
                stroke?.apply { add(point[0]); add(point[1]) }
                drawCurrentStroke()
            }
            MotionEvent.ACTION_UP -> {
                stroke?.let {
                    // A finished stroke goes to the undo list, and a new stroke discards whatever
                    // could be redone.
                    undoStack.add(DrawingData(brushType, strokeWidth, it.toFloatArray()))
                    redoStack.clear()
                }
                stroke = null
                // The rebuild replaces the per-move drawing with the replayed strokes.
                redrawMask()
            }
            MotionEvent.ACTION_CANCEL -> {
                stroke = null
                // Drops the unfinished stroke; the rebuild wipes what it had drawn.
                redrawMask()
            }
        }
        return true
    }

    private fun drawCurrentStroke() {
        val mask = editedMask ?: return
        val points = stroke ?: return
        val n = points.size
        // Each move draws only the newest segment, the last two points, since the earlier ones are
        // already in the mask; the first point alone draws a dot.
        val last = if (n >= 4) points.subList(n - 4, n) else points
        drawStroke(Canvas(mask), DrawingData(brushType, strokeWidth, last.toFloatArray()))
        invalidate()
    }

    private companion object {
        /** The largest brush is a fifth of the mask's shorter side. */
        const val MAX_BRUSH_FRACTION = 0.2f
    }
}
