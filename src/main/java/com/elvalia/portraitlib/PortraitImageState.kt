/*
 * Models the portrait image as Created, Idle or Empty; both finders return null unless the state
 * is Created.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap

sealed class PortraitImageState {
    data class Created(val bitmap: Bitmap, val picturePath: String?) : PortraitImageState()
    object Idle : PortraitImageState()
    object Empty : PortraitImageState()
    fun findPicturePath(): String? = (this as? Created)?.picturePath
    fun findBitmap(): Bitmap? = (this as? Created)?.bitmap
}
