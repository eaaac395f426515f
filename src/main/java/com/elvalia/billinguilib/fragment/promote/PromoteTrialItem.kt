/*
 * Parcelable description of one promote-trial dialog: an ID string for analytics and resource IDs
 * for the image, button text, button background and text colour. The fragment reads it from its
 * arguments and applies each resource to the view. Defaults are an empty ID and 0 for every
 * resource.
 */
package com.elvalia.billinguilib.fragment.promote

import android.os.Parcel
import android.os.Parcelable

data class PromoteTrialItem(
    private val itemId: String = "",
    private val drawableRes: Int = 0,
    private val buttonTextRes: Int = 0,
    private val buttonBackgroundRes: Int = 0,
    private val textColorRes: Int = 0
) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes: the ID first, then the four ints. A null
     * ID string throws because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    //region GETTERS
    fun getItemId() = itemId
    fun getDrawableRes() = drawableRes
    fun getButtonTextRes() = buttonTextRes
    fun getButtonBackgroundRes() = buttonBackgroundRes
    fun getTextColorRes() = textColorRes
    //endregion

    //region Parcelable
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        parcel.writeInt(drawableRes)
        parcel.writeInt(buttonTextRes)
        parcel.writeInt(buttonBackgroundRes)
        parcel.writeInt(textColorRes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromoteTrialItem> {
        override fun createFromParcel(parcel: Parcel): PromoteTrialItem {
            return PromoteTrialItem(parcel)
        }

        override fun newArray(size: Int): Array<PromoteTrialItem?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}
