/*
 * Models a bitmap's load state: Idle before any attempt, Empty when none was obtained, Created
 * holding it; getBitmapOrNull unwraps only Created.
 */
package com.elvalia.duotonelib.ui

import android.graphics.Bitmap

sealed class BitmapState {
    fun getBitmapOrNull(): Bitmap? {
        return when (this) {
            is Created -> bitmap
            Empty, Idle -> null
        }
    }

    object Idle : BitmapState()
    object Empty : BitmapState()
    data class Created(val bitmap: Bitmap) : BitmapState()
}
