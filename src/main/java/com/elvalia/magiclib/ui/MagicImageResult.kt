/*
 * Models image state as a created bitmap, loading or empty; toBitmap returns the bitmap only for
 * Created, and null otherwise.
 */
package com.elvalia.magiclib.ui

import android.graphics.Bitmap

sealed class MagicImageResult {
    data class Created(val bitmap: Bitmap) : MagicImageResult()
    object Loading : MagicImageResult()
    object Empty : MagicImageResult()

    fun toBitmap(): Bitmap? {
        return when (this) {
            is Created -> bitmap
            Empty -> null
            Loading -> null
        }
    }
}
