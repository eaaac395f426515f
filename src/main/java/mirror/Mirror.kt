package mirror

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * One piece of a mirror: the part [source] of the picture is drawn into [target] (both in fractions
 * of the picture), flipped as asked. A 3D piece is also turned away by [tilt] degrees in
 * perspective about its edge nearest the picture's centre, across the axis the flip names.
 */
data class MirrorPart(
    val source: RectF,
    val target: RectF,
    val flipX: Boolean = false,
    val flipY: Boolean = false,
    val tilt: Float = 0f
)

/**
 * A mirror is its pieces; drawn over a black ground, they cover the whole picture unless tilted.
 */
class Mirror(val id: Int, val parts: List<MirrorPart>) {

    fun draw(canvas: Canvas, bitmap: Bitmap, paint: Paint) {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        // The black ground shows wherever a tilted piece shrinks away from its target.
        canvas.drawColor(Color.BLACK)
        parts.forEach { part ->
            val source = RectF(part.source.left * width, part.source.top * height, part.source.right * width, part.source.bottom * height)
            val target = RectF(part.target.left * width, part.target.top * height, part.target.right * width, part.target.bottom * height)
            // FILL stretches the source onto the target, so unequal shapes change the aspect.
            val matrix = Matrix().apply { setRectToRect(source, target, Matrix.ScaleToFit.FILL) }
            // Flips turn about the target's centre, so the reflection stays inside the target.
            if (part.flipX) matrix.postScale(-1f, 1f, target.centerX(), target.centerY())
            if (part.flipY) matrix.postScale(1f, -1f, target.centerX(), target.centerY())
            // The tilt comes after the flip, so it acts on the piece where it is drawn. A distance
            // of twice the longer side keeps the perspective mild.
            if (part.tilt != 0f) matrix.postConcat(tiltMatrix(part, target, width / 2f, height / 2f, max(width, height) * 2f))
            // The clip keeps a piece out of its neighbours' targets, and restore stops it carrying
            // over to the next piece.
            canvas.save()
            canvas.clipRect(target)
            canvas.drawBitmap(bitmap, matrix, paint)
            canvas.restore()
        }
    }

    /** Perspective turn about the target's inner edge: the far edge recedes and shrinks. */
    private fun tiltMatrix(part: MirrorPart, target: RectF, centerX: Float, centerY: Float, distance: Float): Matrix {
        val angle = Math.toRadians(part.tilt.toDouble())
        val perspective = Matrix()
        val pivotX: Float
        val pivotY: Float
        // flipX chooses a turn about a vertical edge; otherwise the turn is about a horizontal
        // edge.
        if (part.flipX) {
            // The inner edge is the one facing the picture's centre. It stays fixed while the
            // outer edge recedes.
            pivotX = if (target.centerX() > centerX) target.left else target.right
            pivotY = target.centerY()
            // The sign makes the divisor grow towards the outer edge on either side. For example,
            // at 40 degrees with distance 2000, a point 500 px out gets divisor 1 + 0.643 * 500 /
            // 2000 ≈ 1.16. It lands about 330 px from the pivot, and that edge is drawn at about
            // 86% height.
            val direction = if (target.centerX() > centerX) 1 else -1
            perspective.setValues(floatArrayOf(cos(angle).toFloat(), 0f, 0f, 0f, 1f, 0f, (direction * sin(angle) / distance).toFloat(), 0f, 1f))
        } else {
            pivotX = target.centerX()
            pivotY = if (target.centerY() > centerY) target.top else target.bottom
            val direction = if (target.centerY() > centerY) 1 else -1
            perspective.setValues(floatArrayOf(1f, 0f, 0f, 0f, cos(angle).toFloat(), 0f, 0f, (direction * sin(angle) / distance).toFloat(), 1f))
        }
        // The move to the pivot, the turn and the move back keep the pivot edge in place.
        return Matrix().apply {
            setTranslate(-pivotX, -pivotY)
            postConcat(perspective)
            postTranslate(pivotX, pivotY)
        }
    }
}
