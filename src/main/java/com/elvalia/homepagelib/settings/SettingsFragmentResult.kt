/*
 * Defines results a settings screen can pass back through a Parcel. The Deeplink case writes its
 * optional DeepLinkResult as one nested Parcelable, so a null result also survives the round trip.
 */
package com.elvalia.homepagelib.settings

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult

sealed class SettingsFragmentResult : Parcelable {

    data class Deeplink(val deepLinkResult: DeepLinkResult?) :
        SettingsFragmentResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(deepLinkResult, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Deeplink> {

                override fun createFromParcel(parcel: Parcel): Deeplink {
                    // Reads with this class's loader so that the nested DeepLinkResult type can be
                    // resolved when it is rebuilt from the parcel.
                    return Deeplink(parcel.readParcelable(Deeplink::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Deeplink?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
