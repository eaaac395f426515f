/*
 * Models a bitmap slot as idle, empty or created; only the created state yields a bitmap.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap

sealed class BitmapState {
    object Idle : BitmapState()
    object Empty : BitmapState()
    data class Created(val bitmap: Bitmap) : BitmapState()

    fun bitmapOrNull(): Bitmap? {
        return when (this) {
            is Created -> bitmap
            Empty -> null
            Idle -> null
        }
    }
}
