/*
 * A Parcelable bag of values for the image fragment: style id, position, the source and cache
 * paths, a size limit and a cache prefix. writeToParcel and createFromParcel must keep the same
 * field order and types, because the parcel is read back by position.
 */
package com.elvalia.magiclib.ui.magic

import android.os.Parcel
import android.os.Parcelable

data class MagicImageFragmentSavedState(
    var styleId: String? = null,
    var modPosition: Int = 1,
    var filePath: String = "",
    var cacheFilePath: String? = null,
    var maxSize: Int = 2000,
    val cachePrefix: Long = System.currentTimeMillis()

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MagicImageFragmentSavedState> =
            object : Parcelable.Creator<MagicImageFragmentSavedState> {
                override fun createFromParcel(parcelIn: Parcel): MagicImageFragmentSavedState =
                    MagicImageFragmentSavedState(
                        parcelIn.readString(),
                        parcelIn.readInt(),
                        parcelIn.readString()!!,
                        parcelIn.readString(),
                        parcelIn.readInt(),
                        parcelIn.readLong()
                    )

                override fun newArray(size: Int): Array<MagicImageFragmentSavedState?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(styleId)
        out.writeInt(modPosition)
        out.writeString(filePath)
        out.writeString(cacheFilePath)
        out.writeInt(maxSize)
        out.writeLong(cachePrefix)
    }
}
