/*
 * Models the bitmap a poster view holds as empty, loading or created; resolveBitmap returns a
 * bitmap only in the created state.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap

internal sealed class ImagePosterBitmapState {
    object Empty : ImagePosterBitmapState()
    object Loading : ImagePosterBitmapState()
    data class Created(val bitmap: Bitmap) : ImagePosterBitmapState()

    fun resolveBitmap(): Bitmap? {
        return when (this) {
            is Created -> bitmap
            Empty -> null
            Loading -> null
        }
    }
}
