package com.elvalia.croppylib.data

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

/** An applied crop: the ratio it kept (null when free), the saved file, the rectangle in the source and the picture. */
class CropFragmentResult(
    val aspectRatio: AspectRatio?,
    val croppedFileLocalUri: Uri,
    val cropRect: RectF,
    val croppedBitmap: Bitmap
)
