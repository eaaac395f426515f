package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Request data describing the image shown in double exposure.
 *
 * @param [maskId]          : the id of the mask
 * @param [matrixValues]    : the values of the matrix used for display in double exposure
 * @param [filePath]        : the file path of the bitmap
 * @param [cacheFilePath]   : the cache file path of the bitmap, after first save operation
 * @param [maxSize]         : the max size used when decoding the bitmap
 */
data class SyvaVexRequestData(
    var maskId: String?,
    var matrixValues: FloatArray?,
    val filePath: String,
    var cacheFilePath: String?,
    val maxSize: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in RequestDataCreator: maskId, matrixValues,
     * filePath, cacheFilePath, maxSize.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(maskId)
        out.writeFloatArray(matrixValues)
        out.writeString(filePath)
        out.writeString(cacheFilePath)
        out.writeInt(maxSize)
    }

    class RequestDataCreator : Parcelable.Creator<SyvaVexRequestData> {
        override fun createFromParcel(parcel: Parcel) = SyvaVexRequestData(
            parcel.readString(),
            parcel.createFloatArray(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SyvaVexRequestData?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyvaVexRequestData> = RequestDataCreator()
    }
}
