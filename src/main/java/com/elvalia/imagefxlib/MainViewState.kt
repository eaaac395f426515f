/*
 * Main screen states, where only Created carries a bitmap and a picturePath.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

sealed class MainViewState {
  open val picturePath:String?=null
  object Loading : MainViewState()
  data class Created(val bitmap: Bitmap, override val picturePath: String?) : MainViewState()
  object Empty : MainViewState()
}
