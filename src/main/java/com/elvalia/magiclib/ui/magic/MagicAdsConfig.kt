/*
 * Parcels two ad display flags as consecutive ints, so the read order in createFromParcel must
 * match the write order in writeToParcel.
 */
package com.elvalia.magiclib.ui.magic

import android.os.Parcel
import android.os.Parcelable

data class MagicAdsConfig(val showBanner: Boolean = true, val noAdsButtonVisible: Boolean = true) : Parcelable {

    companion object CREATOR : Parcelable.Creator<MagicAdsConfig> {
        override fun createFromParcel(parcel: Parcel): MagicAdsConfig {
            // Reads showBanner first and then noAdsButtonVisible, and any nonzero int becomes
            // true.
            return MagicAdsConfig(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<MagicAdsConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (showBanner) 1 else 0)
        parcel.writeInt(if (noAdsButtonVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
