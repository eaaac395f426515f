/*
 * Base for touch gesture detectors that keep a copied previous and current MotionEvent, with their
 * pressures and time gap. Each event goes to onTouchEvent, which passes it to the start handler or
 * the in-progress handler, depending on inProgress. Subclasses set inProgress, store previousEvent
 * before calling updateStateByEvent, and call reset to recycle both copies.
 */
package app.gesture

import android.content.Context
import android.view.MotionEvent

abstract class BaseGestureDetector(
    protected val context: Context
) {
    var inProgress: Boolean = false

    var previousEvent: MotionEvent? = null
    var currentEvent: MotionEvent? = null

    var currentPressure = 0f
    var previousPressure = 0f

    var timeDelta: Long = 0

    fun onTouchEvent(event: MotionEvent): Boolean {
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // for any finger.
        val action = event.action and MotionEvent.ACTION_MASK
        if (!inProgress) {
            handleStartEvent(action, event)
        } else {
            handleInProgressEvent(action, event)
        }
        // Always reports the event as consumed.
        return true
    }

    protected abstract fun handleInProgressEvent(action: Int, event: MotionEvent)

    protected abstract fun handleStartEvent(action: Int, event: MotionEvent)


    /**
     * Recycles the owned copies before dropping them.
     */
    protected open fun reset() {
        previousEvent?.let {
            it.recycle()
            previousEvent = null
        }
        currentEvent?.let {
            it.recycle()
            currentEvent = null
        }
        inProgress = false
    }


    /**
     * Requires previousEvent to be set first; otherwise the prev!! below throws.
     */
    protected open fun updateStateByEvent(curr: MotionEvent) {
        val prev = previousEvent

        currentEvent?.let {
            it.recycle()
            currentEvent = null
        }
        // Stores a copy, so this detector owns currentEvent and recycles it later.
        currentEvent = MotionEvent.obtain(curr)

        timeDelta = curr.eventTime - prev!!.eventTime

        currentPressure = curr.getPressure(curr.actionIndex)
        previousPressure = prev.getPressure(prev.actionIndex)
    }


    companion object {
        /**
         * Subclasses compare it with the current-to-previous pressure ratio.
         */
        protected const val pressureThreshold = 0.67f
    }
}
