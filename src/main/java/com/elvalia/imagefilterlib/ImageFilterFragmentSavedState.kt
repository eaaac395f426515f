/*
 * Packs the filter screen's selected tab, preset and tab configurations and an optional cache file
 * path into a Parcel, and rebuilds them from it. writeToParcel and the private Parcel constructor
 * must handle the fields in the same order: tab name, preset config, tab config, then path.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class ImageFilterFragmentSavedState(
    var selectedTab: FilterTab,
    val presetFilterConfig: PresetFilterConfig,
    val filterTabConfig: FilterTabConfig,
    var cacheFilePath: String?
) : Parcelable {

    /**
     * Reads in write order, and valueOf throws if the stored name matches no FilterTab entry.
     */
    private constructor(parcel: Parcel) : this(
        FilterTab.valueOf(parcel.readString()!!),
        PresetFilterConfig.CREATOR.createFromParcel(parcel),
        FilterTabConfig.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selectedTab.name)
        presetFilterConfig.writeToParcel(parcel, flags)
        filterTabConfig.writeToParcel(parcel, flags)
        parcel.writeString(cacheFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageFilterFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): ImageFilterFragmentSavedState {
            return ImageFilterFragmentSavedState(parcel)
        }

        override fun newArray(size: Int): Array<ImageFilterFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
