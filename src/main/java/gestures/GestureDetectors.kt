/*
 * Creates gesture, scale and rotation detectors for the view lazily, one of each per segmentation
 * type. Each is cached, so repeated calls with the same type return the same detector. Each
 * detector forwards events to the view's listener methods chosen by the type it was built for.
 * SPIRAL routes drag, scale and rotation to the shape and BACKGROUND routes them to the
 * background. MOTION routes only drags, to the trail.
 */
package gestures

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.gesture.RotateGestureDetector
import com.elvalia.segmentationuilib.SegmentationType

/**
 * The touch detectors of the segmentation view, one set per type: on SPIRAL the gestures move the
 * spiral, on BACKGROUND the background, on MOTION a drag moves the trail.
 */
class GestureDetectors<T>(private val view: T) where T : View, T : MoveDetector.Listener,
                                                    T : ScaleDetector.Listener, T : RotationDetector.Listener {

    private val gestureDetectors = HashMap<SegmentationType, GestureDetector>()
    private val scaleDetectors = HashMap<SegmentationType, ScaleGestureDetector>()
    private val rotationDetectors = HashMap<SegmentationType, RotateGestureDetector>()

    fun gestureDetector(type: SegmentationType) = gestureDetectors.getOrPut(type) {
        GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown lets the detector go on to report scrolls and double taps
            // for this gesture.
            override fun onDown(e: MotionEvent) = true

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                // Drags with more than one finger are left unhandled, so pinch and twist gestures
                // don't also move the content.
                if (e2.pointerCount > 1) return false
                when (type) {
                    SegmentationType.SPIRAL -> view.onShapeScroll(distanceX, distanceY)
                    SegmentationType.MOTION -> view.onMotionScroll(distanceX, distanceY)
                    else -> view.onBackgroundScroll(distanceX, distanceY)
                }
                return true
            }

            // Only BACKGROUND resets on a double tap, but the tap is consumed for every type.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                if (type == SegmentationType.BACKGROUND) view.onBackgroundReset()
                return true
            }
        })
    }

    fun scaleDetector(type: SegmentationType) = scaleDetectors.getOrPut(type) {
        ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // Only SPIRAL and BACKGROUND scale; other types return false without consuming the
                // event.
                when (type) {
                    SegmentationType.SPIRAL -> view.onShapeScale(detector)
                    SegmentationType.BACKGROUND -> view.onBackgroundScale(detector)
                    else -> return false
                }
                return true
            }
        })
    }

    fun rotationDetector(type: SegmentationType) = rotationDetectors.getOrPut(type) {
        RotateGestureDetector(view.context, object : RotateGestureDetector.SimpleOnRotateListener() {
            override fun onRotate(detector: RotateGestureDetector): Boolean {
                when (type) {
                    // The detector's rotation is passed on with its sign flipped.
                    SegmentationType.SPIRAL -> view.onShapeRotate(-detector.rotation)
                    SegmentationType.BACKGROUND -> view.onBackgroundRotate(-detector.rotation)
                    else -> return false
                }
                return true
            }
        })
    }
}
