package com.elvalia.magiclib.ui.magic

import android.os.Parcel
import android.os.Parcelable

/**
 * A data class that contains configuration for magic interstitial ad
 * @param showInterstitial if true we should load and show the ad
 * @param interstitialTimeout if application in background, how much time should be elapsed to show interstitial
 * @param lastShowedTimeInMillis time when we showed the interstitial last time in current ad container
 * @param showLimit show limit for current host container
 * */
data class MagicInterstitialAdsConfig(
        var showInterstitial: Boolean,
        val interstitialTimeout: Int,
        val lastShowedTimeInMillis: Long,
        val showLimit: Int
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them: byte, int, long, int. Any
     * change must be made in both places.
     */
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as one byte, 1 for true and 0 for false. When reading, any nonzero
        // byte counts as true.
        parcel.writeByte(if (showInterstitial) 1 else 0)
        parcel.writeInt(interstitialTimeout)
        parcel.writeLong(lastShowedTimeInMillis)
        parcel.writeInt(showLimit)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = AdsConfigCreator()
    }

    class AdsConfigCreator : Parcelable.Creator<MagicInterstitialAdsConfig> {
        override fun createFromParcel(parcel: Parcel) = MagicInterstitialAdsConfig(parcel)

        override fun newArray(size: Int) = arrayOfNulls<MagicInterstitialAdsConfig?>(size)

    }
}
