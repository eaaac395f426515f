/*
 * UI state for the working bitmap: Loading, Created with a bitmap, or Idle without one.
 */
package com.elvalia.popartlib.ui

import android.graphics.Bitmap

sealed class CysaTixViewState {
    fun getBitmapOrNull(): Bitmap? = when (this) {
        is Created -> bitmap
        Loading, Idle -> null
    }

    object Loading : CysaTixViewState()

    data class Created(val bitmap: Bitmap) : CysaTixViewState()

    object Idle : CysaTixViewState()
}
