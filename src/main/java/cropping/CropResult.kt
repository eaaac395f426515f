package cropping

import android.graphics.Bitmap
import android.graphics.RectF

/** A saved crop: the cropped picture, its rectangle in the source picture, the source's bounds and the saved file. */
class CropResult(val bitmap: Bitmap, val cropRect: RectF, val bitmapRect: RectF, val path: String)
