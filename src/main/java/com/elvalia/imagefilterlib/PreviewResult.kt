/*
 * Models a preview as loading, empty, or created with a full bitmap and an optional small bitmap,
 * and the two getters return null unless it is created.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

sealed class PreviewResult {

    val smallBitmapOrNull: Bitmap?
        get() {
            return when (this) {
                is Loading, is Empty -> null
                is Created -> smallBitmap
            }
        }

    val bitmapOrNull: Bitmap?
        get() {
            return when (this) {
                is Loading, is Empty -> null
                is Created -> bitmap
            }
        }

    object Loading : PreviewResult()
    object Empty : PreviewResult()
    /**
     * smallBitmap may be null even here, so smallBitmapOrNull can be null for Created too.
     */
    data class Created(val bitmap: Bitmap, val smallBitmap: Bitmap?) : PreviewResult()
}
