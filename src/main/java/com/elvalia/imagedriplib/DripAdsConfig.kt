/*
 * Carries ad display settings between Android components as a Parcelable: whether a banner shows,
 * optional interstitial settings nested as their own Parcelable, and whether a no-ads button is
 * visible.
 */
package com.elvalia.imagedriplib

import android.os.Parcel
import android.os.Parcelable

data class DripAdsConfig(
    val showBanner: Boolean = true,
    val dripInterstitialAdsConfig: DripInterstitialAdsConfig? = DripInterstitialAdsConfig(true, 60, 0L, -1),
    val noAdsButtonVisible: Boolean = false,
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(DripInterstitialAdsConfig::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showBanner) 1 else 0)
        parcel.writeParcelable(dripInterstitialAdsConfig, flags)
        parcel.writeByte(if (noAdsButtonVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DripAdsConfig> {
        override fun createFromParcel(parcel: Parcel): DripAdsConfig {
            return DripAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<DripAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
