/*
 * Carries banner, interstitial and no-ads-button settings through a Parcel. By default the banner
 * is shown, the interstitial config is (false, 60, 0, -1) and the button is hidden. Fields are
 * written as byte, nested parcelable, byte, and read back in that order.
 */
package com.elvalia.segmentationuilib

import android.os.Parcel
import android.os.Parcelable

data class SegmentationAdsConfig(
  val showBanner: Boolean = true,
  val interstitialAdsConfig: InterstitialAdsConfig? = InterstitialAdsConfig(false, 60, 0, -1),
  val noAdsButtonVisible: Boolean = false
): Parcelable {
  constructor(parcel: Parcel) : this(
      parcel.readByte() != 0.toByte(),
      parcel.readParcelable(InterstitialAdsConfig::class.java.classLoader),
      parcel.readByte() != 0.toByte()) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeByte(if (showBanner) 1 else 0)
    parcel.writeParcelable(interstitialAdsConfig, flags)
    parcel.writeByte(if (noAdsButtonVisible) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = SegmentationAdsConfigCreator()
  }

  class SegmentationAdsConfigCreator : Parcelable.Creator<SegmentationAdsConfig> {
    override fun createFromParcel(parcel: Parcel): SegmentationAdsConfig {
      return SegmentationAdsConfig(parcel)
    }

    override fun newArray(size: Int): Array<SegmentationAdsConfig?> {
      return arrayOfNulls(size)
    }
  }
}
