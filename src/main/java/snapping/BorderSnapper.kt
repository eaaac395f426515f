package snapping

import android.graphics.Matrix
import android.graphics.RectF

/**
 * A Class to handle border snapping
 *
 * @param snapThreshold to specify the distance to snap the image
 */
class BorderSnapper(private val snapThreshold: Int) {

    private var snappedX = false
    private var snappedY = false
    private val mappedRect = RectF()

    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    private var onSnapXListener: ((Boolean) -> Unit)? = null
    private var onSnapYListener: ((Boolean) -> Unit)? = null

    /**
     * set the callback for snapped X axis
     */
    fun setOnSnapXListener(listener: (Boolean) -> Unit) {
        onSnapXListener = listener
    }

    /**
     * set the callback for snapped Y axis
     */
    fun setOnSnapYListener(listener: (Boolean) -> Unit) {
        onSnapYListener = listener
    }

    /**
     * Translates the matrix by the snapped offset, or by tx and ty when no edge or center is
     * within snapThreshold.
     */
    fun snap(
        originalBitmapRect: RectF, matrix: Matrix, borderRect: RectF, tx: Float, ty: Float
    ) {

        // map the originalBitmapRect to the matrix
        matrix.mapRect(mappedRect, originalBitmapRect)

        // is Snapped X axis (only a center snap counts)
        val snapX: Boolean

        // is Snapped Y axis (only a center snap counts)
        val snapY: Boolean

        // Center snap wins over edge snaps; the bounds are strict, so a distance of exactly
        // snapThreshold does not snap.
        if (mappedRect.centerX() + tx < borderRect.centerX() + snapThreshold &&
            mappedRect.centerX() + tx > borderRect.centerX() - snapThreshold
        ) {
            /** x axis snap for center_x */
            snapX = true
            // Offset replaces tx, aligning centers exactly; for example mapped center 95, border
            // center 100 and tx 3 gives offset 5.
            offsetX = borderRect.centerX() - mappedRect.centerX()
        } else {
            if (mappedRect.left + tx < borderRect.left + snapThreshold &&
                mappedRect.left + tx > borderRect.left - snapThreshold
            ) {
                /** x axis snap for left border */
                snapX = false
                offsetX = borderRect.left - mappedRect.left
            } else if (mappedRect.right + tx < borderRect.right + snapThreshold &&
                mappedRect.right + tx > borderRect.right - snapThreshold
            ) {
                /** x axis snap for right border */
                snapX = false
                offsetX = borderRect.right - mappedRect.right
            } else {
                /** no x axis snap */
                snapX = false
                // Outside every snap range the caller's translation passes through unchanged.
                offsetX = tx
            }
        }

        if (mappedRect.centerY() + ty < borderRect.centerY() + snapThreshold &&
            mappedRect.centerY() + ty > borderRect.centerY() - snapThreshold
        ) {
            /** y axis snap for center_y */
            snapY = true
            offsetY = borderRect.centerY() - mappedRect.centerY()
        } else {
            if (mappedRect.top + ty < borderRect.top + snapThreshold &&
                mappedRect.top + ty > borderRect.top - snapThreshold
            ) {
                /** y axis snap for top border */
                snapY = false
                offsetY = borderRect.top - mappedRect.top
            } else if (mappedRect.bottom + ty < borderRect.bottom + snapThreshold &&
                mappedRect.bottom + ty > borderRect.bottom - snapThreshold
            ) {
                /** y axis snap for bottom border */
                snapY = false
                offsetY = borderRect.bottom - mappedRect.bottom
            } else {
                /** no y axis snap */
                snapY = false
                offsetY = ty
            }
        }

        // check for comparing the previous value of snap for x axis
        if (snapX != snappedX) {
            onSnapXListener?.invoke(snapX)
        }

        // check for comparing the previous value of snap for y axis
        if (snapY != snappedY) {
            onSnapYListener?.invoke(snapY)
        }

        snappedX = snapX
        snappedY = snapY

        // Must run after mappedRect is computed, since offsets are relative to the matrix before
        // this translation.
        matrix.postTranslate(offsetX, offsetY)
    }
}
