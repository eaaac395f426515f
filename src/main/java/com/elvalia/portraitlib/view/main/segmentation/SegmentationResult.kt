/*
 * The outcome of one segmentation run: Success carries the picture, its subject mask and the
 * mask's cache path; Error carries the thrown failure.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.graphics.Bitmap

sealed class SegmentationResult {

    class Success(
        private val rawBitmap: Bitmap,
        private val maskBitmap: Bitmap,
        private val maskPath: String
    ) : SegmentationResult() {
        fun getRawBitmap() = rawBitmap
        fun getMaskBitmap() = maskBitmap
        fun getMaskPath() = maskPath
    }

    class Error(private val throwable: Throwable) : SegmentationResult() {
        fun getThrowable() = throwable
    }
}
