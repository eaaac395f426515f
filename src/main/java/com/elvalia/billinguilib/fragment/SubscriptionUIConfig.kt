/*
 * Holds an optional original image path and an optional filtered image path, and makes them
 * Parcelable so the pair can be passed in fragment arguments.
 */
package com.elvalia.billinguilib.fragment

import android.os.Parcel
import android.os.Parcelable

data class SubscriptionUIConfig(
    val originalImagePath: String? = null,
    val filteredImagePath: String? = null
) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them. Null paths round-trip as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalImagePath)
        parcel.writeString(filteredImagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionUIConfig> {
        override fun createFromParcel(parcel: Parcel): SubscriptionUIConfig {
            return SubscriptionUIConfig(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionUIConfig?> {
            return arrayOfNulls(size)
        }
    }
}
