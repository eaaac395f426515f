/*
 * Carries the source path, item id, cached-copy path and size limit for a poster request as a
 * Parcelable. cacheFilePath is filled in after the first decode is saved, so a copy parcelled
 * after that points at the cached file.
 */
package com.elvalia.imageposterlib.ui

import android.os.Parcel
import android.os.Parcelable

class ImagePosterRequestData(
    var itemId: String?,
    val filePath: String,
    var cacheFilePath: String?,
    val maxSize: Int
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel: itemId, filePath,
     * cacheFilePath, maxSize.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagePosterRequestData> {
        override fun createFromParcel(parcel: Parcel): ImagePosterRequestData {
            return ImagePosterRequestData(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImagePosterRequestData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All four fields are compared, including the mutable itemId and cacheFilePath, so setting
     * cacheFilePath changes both equality and the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImagePosterRequestData) return false

        if (itemId != other.itemId) return false
        if (filePath != other.filePath) return false

        if (cacheFilePath != other.cacheFilePath) return false

        if (maxSize != other.maxSize) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemId?.hashCode() ?: 0
        result = 31 * result + filePath.hashCode()
        result = 31 * result + (cacheFilePath?.hashCode() ?: 0)
        result = 31 * result + maxSize
        return result
    }

    override fun toString(): String {
        return "ImagePosterRequestData(itemId=$itemId, filePath=$filePath, cacheFilePath=$cacheFilePath, maxSize=$maxSize)"
    }
}
