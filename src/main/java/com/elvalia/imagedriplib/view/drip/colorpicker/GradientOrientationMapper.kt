package com.elvalia.imagedriplib.view.drip.colorpicker

import android.graphics.drawable.GradientDrawable

/**
 * A gradient's angle as in a drawable's android:angle: 0 runs left to right, 90 bottom to top, and so on
 * counter-clockwise in steps of 45 degrees; other angles take the nearest step, negative ones wrap.
 */
internal object GradientOrientationMapper {

    /**
     * The order follows the 45-degree steps upward from 0, so the array index is the angle divided
     * by 45.
     */
    private val orientations = arrayOf(
        GradientDrawable.Orientation.LEFT_RIGHT,
        GradientDrawable.Orientation.BL_TR,
        GradientDrawable.Orientation.BOTTOM_TOP,
        GradientDrawable.Orientation.BR_TL,
        GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.TR_BL,
        GradientDrawable.Orientation.TOP_BOTTOM,
        GradientDrawable.Orientation.TL_BR
    )

    fun getOrientation(angle: Int): GradientDrawable.Orientation {
        // For example, 100 gives 2.22, which rounds to 2 (BOTTOM_TOP). 22.5 gives 0.5, which
        // rounds up to 1 (BL_TR). -45 gives -1, which wraps to 7 (TL_BR). 360 gives 8, which wraps
        // to 0.
        val step = Math.floorMod(Math.round(angle / 45f), orientations.size)
        return orientations[step]
    }
}
