/*
 * Wraps a launch-type string for the subscription screen so it can travel in a Bundle as a
 * Parcelable. The companion supplies the "main" and "none" presets and the Parcelable creator.
 */
package com.elvalia.billinguilib.events

import android.os.Parcel
import android.os.Parcelable

/**
 * Launch type of subscription fragment.
 */
class SubscriptionLaunchType(private val launchType: String) : Parcelable {

    fun getLaunchType() = launchType

    /**
     * A null string in the parcel throws here because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(launchType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubscriptionLaunchType> {
        /**
         * Only createMain is exposed as a static method to Java callers; createNone has no
         * JvmStatic.
         */
        @JvmStatic
        fun createMain(): SubscriptionLaunchType = SubscriptionLaunchType("main")

        fun createNone(): SubscriptionLaunchType = SubscriptionLaunchType("none")

        override fun createFromParcel(parcel: Parcel): SubscriptionLaunchType {
            return SubscriptionLaunchType(parcel)
        }

        override fun newArray(size: Int): Array<SubscriptionLaunchType?> {
            return arrayOfNulls(size)
        }
    }
}
