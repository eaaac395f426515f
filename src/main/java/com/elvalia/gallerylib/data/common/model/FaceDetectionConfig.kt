/*
 * Holds the maximum face count for detection as a Parcelable, so it can be passed in a Bundle or
 * Intent. It writes and reads one int in matching order.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcel
import android.os.Parcelable

data class FaceDetectionConfig(
    val maxFaceCount: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(maxFaceCount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FaceDetectionConfig> =
            object : Parcelable.Creator<FaceDetectionConfig> {

                override fun createFromParcel(source: Parcel): FaceDetectionConfig {
                    // Reads the single int written by writeToParcel; writing another field would
                    // need a matching read here, in the same order.
                    return FaceDetectionConfig(source.readInt())
                }

                override fun newArray(size: Int): Array<FaceDetectionConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
