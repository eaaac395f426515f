package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

/** What the mask edit screen needs to refine the poster's subject: its request, the photo and the current mask. */
class SaveRequest(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val maskBitmap: Bitmap?
)

/** The poster written to the gallery. */
class ImageSavedResult(val filePath: String)
