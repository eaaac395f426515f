/*
 * Ad settings with a banner flag and an optional interstitial config, parcelled by hand.
 * writeToParcel writes the flag as one byte, 1 or 0, followed by the nested parcelable. The Parcel
 * constructor reads them back in that same order, so both must change together.
 */
package com.elvalia.imagesketchlib

import android.os.Parcel
import android.os.Parcelable

data class SketchAdsConfig(
    val showBanner: Boolean = true,
    val sketchInterstitialAdsConfig: SketchInterstitialAdsConfig? = SketchInterstitialAdsConfig(true, 60, 0L, -1)
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(SketchInterstitialAdsConfig::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showBanner) 1 else 0)
        parcel.writeParcelable(sketchInterstitialAdsConfig, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchAdsConfig> {
        override fun createFromParcel(parcel: Parcel): SketchAdsConfig {
            return SketchAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<SketchAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
