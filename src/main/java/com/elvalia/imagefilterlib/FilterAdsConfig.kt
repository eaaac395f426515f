/*
 * Two ad display flags, showBanner and noAdsButtonVisible, made Parcelable so they can be passed
 * through an Intent or Bundle.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class FilterAdsConfig(
    val showBanner: Boolean = true,
    val noAdsButtonVisible: Boolean = false
) : Parcelable {
    /**
     * Reads the flags in the same order writeToParcel writes them, with any nonzero byte meaning
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (showBanner) 1 else 0)
        parcel.writeByte(if (noAdsButtonVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR because Android looks up that static field to rebuild instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FilterAdsConfig> {
        override fun createFromParcel(parcel: Parcel): FilterAdsConfig {
            return FilterAdsConfig(parcel)
        }

        override fun newArray(size: Int): Array<FilterAdsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
