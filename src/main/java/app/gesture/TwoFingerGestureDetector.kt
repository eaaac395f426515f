/*
 * Adds two-finger geometry to BaseGestureDetector: the vector from pointer 0 to pointer 1 in the
 * previous and current events, and an edge test. updateStateByEvent fills the vectors, which
 * subclasses read. isEdgeTouched checks both pointers in screen coordinates against the system
 * edge slop.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

abstract class TwoFingerGestureDetector(context: Context) : BaseGestureDetector(context) {

    /**
     * Edge band width in pixels, scaled for the device.
     */
    private val edgeSlop: Float = ViewConfiguration.get(context).scaledEdgeSlop.toFloat()

    protected var prevVectorX: Float = 0.toFloat()
    protected var prevVectorY: Float = 0.toFloat()
    protected var currVectorX: Float = 0.toFloat()
    protected var currVectorY: Float = 0.toFloat()

    private var maxX: Float = 0.toFloat()
    private var maxY: Float = 0.toFloat()

    protected var pivotX: Float = 0.toFloat()
    protected var pivotY: Float = 0.toFloat()


    override fun updateStateByEvent(curr: MotionEvent) {
        super.updateStateByEvent(curr)

        // With fewer than two pointers, the vectors keep their earlier values.
        if (curr.pointerCount < 2) {
            return
        }


        val prev = previousEvent
        if (prev == null || prev.pointerCount < 2) {
            return
        } else {
            // The pivot is set to -1 on every two-pointer update.
            pivotX = -1f
            pivotY = -1f

            val px0 = prev.getX(0)
            val py0 = prev.getY(0)
            val px1 = prev.getX(1)
            val py1 = prev.getY(1)
            // Each vector points from pointer 0 to pointer 1, so swapping the fingers flips its
            // direction.
            prevVectorX = px1 - px0
            prevVectorY = py1 - py0

            val cx0 = curr.getX(0)
            val cy0 = curr.getY(0)
            val cx1 = curr.getX(1)
            val cy1 = curr.getY(1)
            currVectorX = cx1 - cx0
            currVectorY = cy1 - cy0
        }
    }

    fun isEdgeTouched(event: MotionEvent): Boolean {
        val metrics = context.resources.displayMetrics
        // For example, a width of 1080 and a slop of 24 put maxX at 1056.
        maxX = metrics.widthPixels - edgeSlop
        maxY = metrics.heightPixels - edgeSlop

        val rawEvent0X = event.rawX
        val rawEvent0Y = event.rawY
        // With only one pointer this gives 0f, which is below any positive slop, so it counts as
        // an edge.
        val correctedEvent1X = getCorrectedX(event, 1)
        val correctedEvent1Y = getCorrectedY(event, 1)

        val edge0pointerd = rawEvent0X < edgeSlop || rawEvent0Y < edgeSlop
                || rawEvent0X > maxX || rawEvent0Y > maxY
        val edge1pointerd = correctedEvent1X < edgeSlop || correctedEvent1Y < edgeSlop
                || correctedEvent1X > maxX || correctedEvent1Y > maxY

        // Both branches return true, so the result is true when either pointer is in the edge
        // band.
        if (edge0pointerd && edge1pointerd) {
            return true
        } else if (edge0pointerd || edge1pointerd) {
            return true
        }

        return false
    }


    companion object {
        /**
         * Converts a pointer's view x to a screen x, using the raw-to-view offset of pointer 0 for
         * every pointer.
         */
        private fun getCorrectedX(event: MotionEvent, index: Int): Float {
            val offsetX = event.rawX - event.x
            return if (index < event.pointerCount) {
                event.getX(index) + offsetX
            } else {
                0f
            }
        }

        private fun getCorrectedY(event: MotionEvent, index: Int): Float {
            val offsetY = event.rawY - event.y
            return if (index < event.pointerCount) {
                event.getY(index) + offsetY
            } else {
                0f
            }
        }
    }
}
