/*
 * Pairs a drawable resource id with a feature name and makes the pair Parcelable, so it can be
 * passed through a Parcel and rebuilt by the nested creator.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.os.Parcel
import android.os.Parcelable

data class Feature(val drawableRes: Int, val featureName: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawableRes)
        parcel.writeString(featureName)
    }

    override fun describeContents(): Int = 0

    class FeatureCreator : Parcelable.Creator<Feature> {
        /**
         * Reads must follow the int-then-string write order above; the !! throws if the name was
         * read back as null.
         */
        override fun createFromParcel(parcel: Parcel): Feature = Feature(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<Feature?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = FeatureCreator()
    }
}
