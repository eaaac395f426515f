/*
 * Holds the selected transformation type across state saves by writing it to a parcel as one
 * string, its enum name, and rebuilding it in StateCreator with valueOf.
 */
package com.elvalia.imagetransformlib.ui

import android.os.Parcel
import android.os.Parcelable

internal data class ImageFragmentSavedState(var transformationType: TransformationType = TransformationType.HORIZONTAL) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is written, so createFromParcel must read exactly one string back and pass
        // it to valueOf; the two methods must change together.
        out.writeString(transformationType.name)
    }

    companion object {
        @JvmField
        val CREATOR = StateCreator()
    }

    class StateCreator : Parcelable.Creator<ImageFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): ImageFragmentSavedState {
            val transformationType = TransformationType.valueOf(parcel.readString()!!)
            return ImageFragmentSavedState(transformationType)
        }

        override fun newArray(size: Int) = arrayOfNulls<ImageFragmentSavedState>(size)
    }
}
