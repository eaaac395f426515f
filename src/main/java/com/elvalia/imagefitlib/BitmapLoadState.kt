/*
 * Three load outcomes: not yet tried, nothing available, or a bitmap.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap

sealed class BitmapLoadState {
  object Initial : BitmapLoadState()

  object Empty : BitmapLoadState()

  data class Created(val bitmap: Bitmap) : BitmapLoadState()
}
