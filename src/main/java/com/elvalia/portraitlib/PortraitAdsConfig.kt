/*
 * Holds the portrait feature's ad settings and moves them through an Android Parcel. By default
 * the banner shows and the no-ads button is hidden. The default interstitial config has
 * showInterstitial true, timeout 60, last-shown time 0 and show limit -1.
 */
package com.elvalia.portraitlib

import android.os.Parcel
import android.os.Parcelable

data class PortraitAdsConfig(
    val showBanner: Boolean = true,
    val portraitInterstitialAdsConfig: PortraitInterstitialAdsConfig? = PortraitInterstitialAdsConfig(true, 60, 0, -1),
    val noAdsButtonVisible: Boolean = false
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them: banner byte, nested interstitial
     * config, no-ads byte. Any nonzero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(PortraitInterstitialAdsConfig::class.java.classLoader),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showBanner) 1 else 0)
        // A null interstitial config is written as a null parcelable, so readParcelable gives back
        // null.
        parcel.writeParcelable(portraitInterstitialAdsConfig, flags)
        parcel.writeByte(if (noAdsButtonVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortraitAdsConfig> {
        override fun createFromParcel(parcel: Parcel): PortraitAdsConfig {
            return PortraitAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<PortraitAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
