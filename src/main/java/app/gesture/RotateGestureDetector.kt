/*
 * Detects two-finger rotation and reports it to an OnRotateListener through begin, rotate and end
 * callbacks. A second finger going down starts the gesture, unless a finger is near a screen edge.
 * In that case each move checks the edge again until both fingers are clear. The angle comes from
 * the two-finger vectors that TwoFingerGestureDetector keeps.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent

class RotateGestureDetector(
    context: Context,
    private val listener: OnRotateListener
) : TwoFingerGestureDetector(context) {


    private var edgeTouched: Boolean = false
    /**
     * Degrees from the current finger vector to the previous one, not wrapped. For example,
     * previous (1,0) is 0 degrees and current (0,1) is 90 degrees, which gives -90.
     */
    val rotation: Float
        get() = ((Math.atan2(prevVectorY.toDouble(), prevVectorX.toDouble()) -
                Math.atan2(currVectorY.toDouble(), currVectorX.toDouble())) * 180 / Math.PI).toFloat()

    override fun handleInProgressEvent(action: Int, event: MotionEvent) {
        when (action) {
            MotionEvent.ACTION_POINTER_UP -> {
                updateStateByEvent(event)
                // onRotateEnd is skipped when the gesture began at an edge, so that begin was
                // never sent.
                if (!edgeTouched) {
                    listener.onRotateEnd(this)
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!edgeTouched) {
                    listener.onRotateEnd(this)
                }
                reset()
            }
            MotionEvent.ACTION_MOVE -> {
                updateStateByEvent(event)
                // Moves where pressure falls below 0.67 of the previous value are skipped. For
                // example, 0.5 / 0.8 = 0.625 fails the check.
                val pFactorCheck = currentPressure / previousPressure > BaseGestureDetector.pressureThreshold
                if (pFactorCheck && listener.onRotate(this)) {
                    // previousEvent advances only when the listener consumes the update. Otherwise
                    // rotation keeps growing from the last consumed event.
                    previousEvent!!.recycle()
                    previousEvent = MotionEvent.obtain(event)
                }
            }
        }
    }

    override fun handleStartEvent(action: Int, event: MotionEvent) {
        when (action) {
            MotionEvent.ACTION_POINTER_DOWN -> {
                reset()
                // The same event serves as previous and current, so the first vectors are equal
                // and rotation starts at 0.
                previousEvent = MotionEvent.obtain(event)
                timeDelta = 0

                updateStateByEvent(event)
                edgeTouched = isEdgeTouched(event)
                if (!edgeTouched) {
                    // The listener decides, through its return value, whether the gesture
                    // proceeds.
                    inProgress = listener.onRotateBegin(this)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A gesture that was blocked by an edge can still begin once both fingers move
                // clear.
                if (edgeTouched) {
                    edgeTouched = isEdgeTouched(event)
                    if (!edgeTouched) {
                        inProgress = listener.onRotateBegin(this)
                    }
                }
            }
        }
    }

    override fun reset() {
        super.reset()
        edgeTouched = false
    }


    /**
     * Because onRotate returns false here, previousEvent never advances unless it is overridden.
     */
    open class SimpleOnRotateListener : OnRotateListener {
        override fun onRotateBegin(detector: RotateGestureDetector): Boolean {
            return true
        }

        override fun onRotate(detector: RotateGestureDetector): Boolean {
            return false
        }

        override fun onRotateEnd(detector: RotateGestureDetector) {
            // Do nothing, overriden implementation may be used
        }
    }

    interface OnRotateListener {
        fun onRotateBegin(detector: RotateGestureDetector): Boolean
        fun onRotate(detector: RotateGestureDetector): Boolean
        fun onRotateEnd(detector: RotateGestureDetector)
    }


}
