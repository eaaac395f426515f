/*
 * Models the picture's load outcome as idle, failed, or created with a bitmap and optional path;
 * both helpers return those values only for Created and null otherwise.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

sealed class BitmapState {

    fun picturePathOrNull(): String? {
        return when (this) {
            is Created -> picturePath
            else -> null
        }
    }

    fun bitmapOrNull(): Bitmap? {
        return when (this) {
            is Created -> bitmap
            else -> null
        }
    }

    data class Created(
        val bitmap: Bitmap,
        val picturePath: String?
    ) : BitmapState()

    object Failed : BitmapState()
    object Idle : BitmapState()
}
