package gestures

import android.view.ScaleGestureDetector

/** Drags: the background, the motion trail or the spiral moves; a double tap resets the background. */
object MoveDetector {
    interface Listener {
        fun onBackgroundScroll(distanceX: Float, distanceY: Float)
        fun onMotionScroll(distanceX: Float, distanceY: Float)
        fun onShapeScroll(distanceX: Float, distanceY: Float)
        fun onBackgroundReset()
    }
}

/**
 * Pinches: the background or the spiral scales.
 */
object ScaleDetector {
    interface Listener {
        fun onBackgroundScale(detector: ScaleGestureDetector)
        fun onShapeScale(scaleGestureDetector: ScaleGestureDetector)
    }
}

/**
 * Rotations: the background or the spiral turns; GestureDetectors passes the detector's angle
 * negated.
 */
object RotationDetector {
    interface Listener {
        fun onBackgroundRotate(rotation: Float)
        fun onShapeRotate(rotation: Float)
    }
}
