package com.elvalia.imagedriplib.view.main.segmentation

import android.graphics.Bitmap
import android.graphics.Rect

sealed class SegmentationResult {

    /** The picture, its subject mask (replaceable by an edited one), the mask's file and the subject's bounds. */
    class Success(
        private val rawBitmap: Bitmap,
        private var bitmap: Bitmap?,
        private val maskPath: String,
        private val rect: Rect
    ) : SegmentationResult() {
        fun getRawBitmap() = rawBitmap
        fun getBitmap() = bitmap
        /**
         * getRect keeps the bounds of the first mask; a replacement mask does not change them.
         */
        fun setBitmap(bitmap: Bitmap?) {
            this.bitmap = bitmap
        }
        fun getMaskPath() = maskPath
        fun getRect() = rect
    }

    /**
     * Sent by SegmentationLoader for a null picture or any exception it caught.
     */
    class Error(private val error: Throwable) : SegmentationResult() {
        fun getError() = error
    }
}
