package cropping

import android.graphics.Bitmap
import android.graphics.RectF

/** A crop to save: the cropped picture, its rectangle in the source picture, and the source picture's bounds. */
class CroppedData(val bitmap: Bitmap?, val cropRect: RectF, val bitmapRect: RectF)
