/*
 * Makes the list of market page types Parcelable. Each type is written as its enum name and read
 * back with valueOf, so the page order survives.
 */
package net.elvalia.marketlibrary.ui

import android.os.Parcel
import android.os.Parcelable

/** Which pages the market shows, in order. */
data class MarketFragmentConfiguration(val marketTypes: List<MarketType>) : Parcelable {

    /**
     * A name with no matching MarketType makes valueOf throw, and a missing list fails the !!
     * check.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList()!!.map { MarketType.valueOf(it) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(marketTypes.map { it.name })
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MarketFragmentConfiguration> {
        override fun createFromParcel(parcel: Parcel) = MarketFragmentConfiguration(parcel)
        override fun newArray(size: Int): Array<MarketFragmentConfiguration?> = arrayOfNulls(size)

        /** Every page. */
        fun newConfiguration() = MarketFragmentConfiguration(MarketType.values().toList())
    }
}
