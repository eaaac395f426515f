/*
 * Pairs a mask-edit request with a source bitmap and a segmented bitmap, either possibly null.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData

data class MaskEditData(
    val maskEditFragmentRequestData: MaskEditFragmentRequestData,
    val sourceBitmap: Bitmap?,
    val segmentedBitmap: Bitmap?
)
