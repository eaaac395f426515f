package com.elvalia.imagefilterlib

import android.graphics.Bitmap

/**
 * The picture being filtered: loading, missing (it could not be made), or made, with its small
 * copy for the list previews.
 */
sealed class BitmapState {

    /**
     * Null while loading and when empty.
     */
    fun getBitmap(): Bitmap? = (this as? Created)?.resultBitmap

    object Loading : BitmapState()
    object Empty : BitmapState()
    /**
     * smallBitmap may be null when there is no preview copy.
     */
    data class Created(val resultBitmap: Bitmap, val smallBitmap: Bitmap?) : BitmapState()
}
