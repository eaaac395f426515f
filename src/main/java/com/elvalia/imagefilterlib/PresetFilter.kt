/*
 * Names one preset filter by id with an optional FilterValue, and writes both to a Parcel and
 * reads them back in the same order.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagefilterlib.ui.FilterValue

data class PresetFilter(
    val filterId: String,
    val filterValue: FilterValue? = null
) : Parcelable {

    /**
     * The id is read with !!, so a null string in the parcel throws, while filterValue may come
     * back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(PresetFilter::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filterId)
        // writeParcelable stores the class name, so readParcelable can rebuild it with the class
        // loader.
        parcel.writeParcelable(filterValue, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetFilter> {
        override fun createFromParcel(parcel: Parcel): PresetFilter {
            return PresetFilter(parcel)
        }

        override fun newArray(size: Int): Array<PresetFilter?> {
            return arrayOfNulls(size)
        }
    }
}
