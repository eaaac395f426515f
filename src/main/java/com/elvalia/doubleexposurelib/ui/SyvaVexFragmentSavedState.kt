package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Saved state of the double exposure fragment.
 *
 * @param [maskId]          : the id of mask
 * @param [matrixValues]    : the values of the matrix used for display in double exposure
 */
internal data class SyvaVexFragmentSavedState(
    var maskId: String? = null,
    var matrixValues: FloatArray? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in the same order that SavedStateCreator reads them back; changing one
     * side without the other misassigns values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(maskId)
        out.writeFloatArray(matrixValues)
    }

    class SavedStateCreator : Parcelable.Creator<SyvaVexFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel) =
            SyvaVexFragmentSavedState(
                parcel.readString(),
                parcel.createFloatArray()
            )

        override fun newArray(size: Int) = arrayOfNulls<SyvaVexFragmentSavedState?>(size)
    }

    companion object {
        /**
         * Android locates the creator through this static field by reflection, so it must stay
         * public and named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SyvaVexFragmentSavedState> = SavedStateCreator()
    }
}
