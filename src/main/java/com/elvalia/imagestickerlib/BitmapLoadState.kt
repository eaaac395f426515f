/*
 * Models the loading stages of the source image, where only Created holds a bitmap and an optional
 * file path.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap

sealed class BitmapLoadState {
    object Initial : BitmapLoadState()
    object Empty : BitmapLoadState()
    data class Created(val bitmap: Bitmap, val picturePath: String?) : BitmapLoadState()

    /**
     * Initial and Empty both yield null, so callers cannot tell them apart here.
     */
    fun extractPicturePath() =
        when (this) {
            is BitmapLoadState.Initial -> null
            is BitmapLoadState.Empty -> null
            is BitmapLoadState.Created -> picturePath
        }

    fun extractBitmap() =
        when (this) {
            is BitmapLoadState.Initial -> null
            is BitmapLoadState.Empty -> null
            is BitmapLoadState.Created -> bitmap
        }
}
