/*
 * Moves the interstitial settings through a Parcel by hand. writeToParcel writes the four fields
 * in a fixed order, and the Parcel constructor reads them back in that same order, so the two must
 * always change together.
 */
package com.elvalia.imagesketchlib

import android.os.Parcel
import android.os.Parcelable

data class SketchInterstitialAdsConfig(
    var showInterstitial: Boolean = true,
    val interstitialTimeout: Int = 60,
    val lastShowedTimeInMillis: Long,
    val showLimit: Int = -1
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean travels as one byte, 1 or 0, and the reader treats any non-zero byte as
        // true.
        parcel.writeByte(if (showInterstitial) 1 else 0)
        parcel.writeInt(interstitialTimeout)
        parcel.writeLong(lastShowedTimeInMillis)
        parcel.writeInt(showLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchInterstitialAdsConfig> {
        override fun createFromParcel(parcel: Parcel): SketchInterstitialAdsConfig {
            return SketchInterstitialAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<SketchInterstitialAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
