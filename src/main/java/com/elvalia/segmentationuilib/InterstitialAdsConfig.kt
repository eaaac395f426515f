/*
 * Carries interstitial-ad settings (show flag, timeout, last-shown time in milliseconds and show
 * limit) across an Android Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them (byte, int, long, int), so any new field must be added to both at the
 * same position.
 */
package com.elvalia.segmentationuilib

import android.os.Parcel
import android.os.Parcelable

data class InterstitialAdsConfig(
  var showInterstitial: Boolean,
  val interstitialTimeout: Int,
  val lastShowedTimeInMillis: Long,
  val showLimit: Int
): Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readByte() != 0.toByte(),
      parcel.readInt(),
      parcel.readLong(),
      parcel.readInt()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The flag is stored as 1 or 0; any non-zero byte reads back as true.
    parcel.writeByte(if (showInterstitial) 1 else 0)
    parcel.writeInt(interstitialTimeout)
    parcel.writeLong(lastShowedTimeInMillis)
    parcel.writeInt(showLimit)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = InterstitialAdsConfigCreator()
  }

  class InterstitialAdsConfigCreator : Parcelable.Creator<InterstitialAdsConfig> {
    override fun createFromParcel(parcel: Parcel): InterstitialAdsConfig {
      return InterstitialAdsConfig(parcel)
    }

    override fun newArray(size: Int): Array<InterstitialAdsConfig?> {
      return arrayOfNulls(size)
    }
  }
}
