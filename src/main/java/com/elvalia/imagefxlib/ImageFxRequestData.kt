/*
 * Carries an effect request's alpha, fx id and matrix values across a Parcel. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.elvalia.imagefxlib

import android.os.Parcel
import android.os.Parcelable

data class ImageFxRequestData(
  val alpha: Int?,
  var fxId: String?,
  val matrixValues: FloatArray?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // A nullable alpha is written as a presence flag followed by the value, e.g. null → 0, while 5
    // → 1, 5.
    if (alpha == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(alpha)
    }
    out.writeString(fxId)
    out.writeFloatArray(matrixValues)
  }

  companion object CREATOR : Parcelable.Creator<ImageFxRequestData> {
    /**
     * Arguments are evaluated in order, which matches the write order.
     */
    override fun createFromParcel(parcel: Parcel) = ImageFxRequestData(
      alpha = if (parcel.readInt() == 0) null else parcel.readInt(),
      fxId = parcel.readString(),
      matrixValues = parcel.createFloatArray()
    )

    override fun newArray(size: Int): Array<ImageFxRequestData?> {
      return arrayOfNulls(size)
    }
  }
}
