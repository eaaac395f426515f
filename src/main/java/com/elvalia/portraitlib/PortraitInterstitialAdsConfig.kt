/*
 * Carries the interstitial ad settings through an Android Parcel, nested inside PortraitAdsConfig.
 * The settings are an enabled flag, a timeout, a last-shown time in milliseconds and a show limit.
 * Only showInterstitial is mutable, so it can be switched after construction.
 */
package com.elvalia.portraitlib

import android.os.Parcel
import android.os.Parcelable

data class PortraitInterstitialAdsConfig(
    var showInterstitial: Boolean,
    val interstitialTimeout: Int,
    val lastShowedTimeInMillis: Long,
    val showLimit: Int
) : Parcelable {
    /**
     * Reads byte, int, long, int in exactly the order writeToParcel writes them. Changing one side
     * without the other shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showInterstitial) 1 else 0)
        parcel.writeInt(interstitialTimeout)
        parcel.writeLong(lastShowedTimeInMillis)
        parcel.writeInt(showLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PortraitInterstitialAdsConfig> {
        override fun createFromParcel(parcel: Parcel): PortraitInterstitialAdsConfig {
            return PortraitInterstitialAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<PortraitInterstitialAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
