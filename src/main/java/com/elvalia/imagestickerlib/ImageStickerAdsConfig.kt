/*
 * Carries one banner flag across Android parcels by flattening the Boolean to an int that the
 * companion CREATOR reads back.
 */
package com.elvalia.imagestickerlib

import android.os.Parcel
import android.os.Parcelable

data class ImageStickerAdsConfig(val showBanner: Boolean = true) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ImageStickerAdsConfig> {
        override fun createFromParcel(parcel: Parcel): ImageStickerAdsConfig {
            return ImageStickerAdsConfig(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ImageStickerAdsConfig?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for true and 0 for false, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (showBanner) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
