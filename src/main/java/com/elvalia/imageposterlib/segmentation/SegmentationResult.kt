package com.elvalia.imageposterlib.segmentation

import android.graphics.Bitmap

/** The subject of the photo: still being found, found (the photo, its mask and the mask's cache file), or failed. */
sealed class SegmentationResult {
    object Loading : SegmentationResult()

    /**
     * maskBitmap may be null and may be replaced after creation.
     */
    class Completed(
        val sourceBitmap: Bitmap,
        var maskBitmap: Bitmap?,
        val maskFilePath: String
    ) : SegmentationResult()

    class Error(val throwable: Throwable) : SegmentationResult()
}
