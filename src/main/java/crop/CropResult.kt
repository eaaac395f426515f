package crop

import android.graphics.Bitmap
import android.graphics.RectF

/** A cropped gallery picture for the background: the crop rectangle and the picture it gives. */
class CropResult(val cropRect: RectF?, val remaskedBitmap: Bitmap?)
