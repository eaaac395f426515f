package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

/**
 * The tabs the screen shows, in order (all four unless a caller names some).
 */
data class FilterTabConfig(val tabs: List<FilterTab>) : Parcelable {

    /** Written as the count, then each tab's name. */
    private constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { FilterTab.valueOf(parcel.readString()!!) }
    )

    /**
     * Must mirror the private parcel constructor: the count first, then the names. A renamed tab
     * makes valueOf throw on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabs.size)
        tabs.forEach { parcel.writeString(it.name) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FilterTabConfig> {
        override fun createFromParcel(parcel: Parcel) = FilterTabConfig(parcel)

        override fun newArray(size: Int): Array<FilterTabConfig?> = arrayOfNulls(size)

        /**
         * Passing no tabs gives every tab in declaration order, so create() never makes an empty
         * list.
         */
        fun create(vararg tabs: FilterTab) =
            FilterTabConfig(if (tabs.isEmpty()) FilterTab.values().toList() else tabs.toList())

        fun createDefault() = create()
    }
}
