/*
 * Plain holder for an effect's output; it is not Parcelable.
 */
package com.elvalia.imagefxlib

import android.graphics.Bitmap

data class ImageFxResultData(
  val bitmap: Bitmap?,
  val alpha: Int,
  var fxId: String,
  val matrixValues: FloatArray
)
