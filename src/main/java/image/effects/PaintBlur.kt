package image.effects

import android.graphics.BlurMaskFilter
import android.graphics.Paint

/**
 * Extension method for toggling the blur mask filter on the paint.
 */
fun Paint.setBlurRadius(radius: Float) {
    // A radius of zero or below clears the filter instead of building an invalid BlurMaskFilter.
    maskFilter = if (radius > 0) {
        BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
    } else {
        null
    }
}
