package motion

import android.graphics.Matrix

/** One copy of the subject in the motion trail: where it is drawn and how opaque. */
class MotionItem {
    val matrix = Matrix()
    /**
     * It starts fully opaque; 255 is the highest alpha.
     */
    var alpha = 255
}
