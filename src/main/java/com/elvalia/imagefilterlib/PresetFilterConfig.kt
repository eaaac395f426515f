/*
 * Groups the optional filter, glitch and overlay presets with a list of adjust presets, and
 * flattens them into a Parcel. Each optional preset is preceded by an int flag, 0 for absent and 1
 * for present, and the list is preceded by its size. The private constructor must read the flags,
 * presets and count in exactly the order writeToParcel writes them.
 */
package com.elvalia.imagefilterlib

import android.os.Parcel
import android.os.Parcelable

data class PresetFilterConfig constructor(
    val filterPreset: PresetFilter? = null,
    val glitchPreset: PresetFilter? = null,
    val overlayPreset: PresetFilter? = null,
    val adjustPresetList: List<PresetFilter> = arrayListOf()
) :
    Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which keeps the reads in the parcel's write
     * order.
     */
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else PresetFilter.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PresetFilter.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PresetFilter.CREATOR.createFromParcel(parcel),
            // Items are written without a per-item null marker, so they are read back one by one
            parcel.readInt().let { size ->
                ArrayList<PresetFilter>(size).apply {
                    // A size of 2 reads two PresetFilter records in a row, and a size of 0 gives
                    // an empty list.
                    repeat(size) { add(PresetFilter.CREATOR.createFromParcel(parcel)) }
                }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (filterPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filterPreset.writeToParcel(parcel, flags)
        }

        if (glitchPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            glitchPreset.writeToParcel(parcel, flags)
        }

        if (overlayPreset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            overlayPreset.writeToParcel(parcel, flags)
        }

        // The count goes first so the reader knows how many records follow.
        parcel.writeInt(adjustPresetList.size)
        adjustPresetList.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetFilterConfig> {
        override fun createFromParcel(parcel: Parcel): PresetFilterConfig {
            return PresetFilterConfig(parcel)
        }

        override fun newArray(size: Int): Array<PresetFilterConfig?> {
            return arrayOfNulls(size)
        }
    }
}
