package com.elvalia.stickerlibdata.data.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where a collection of a category is found: its id, its folder on the sticker server and the
 * countries it is kept for (null or empty: every country).
 */
data class CollectionMetadata(
    val collectionId: Int,
    val collectionFolderName: String = "",
    val exclusiveCountryCodes: List<String>? = null
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: id, folder, countries. A null folder reads back as
     * empty, and a null country list stays null.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.createStringArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(collectionId)
        parcel.writeString(collectionFolderName)
        parcel.writeStringList(exclusiveCountryCodes)
    }

    override fun describeContents() = 0

    /**
     * It must be named CREATOR for the Parcelable framework to find it.
     */
    companion object CREATOR : Parcelable.Creator<CollectionMetadata> {
        override fun createFromParcel(parcel: Parcel) = CollectionMetadata(parcel)
        override fun newArray(size: Int): Array<CollectionMetadata?> = arrayOfNulls(size)
    }
}
