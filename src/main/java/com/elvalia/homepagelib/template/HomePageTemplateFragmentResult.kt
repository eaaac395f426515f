/*
 * Two parcelable results a home page fragment can return: a deep link string or a media Uri. Each
 * case has its own CREATOR, and each case writes one value and reads it back in the same order.
 */
package com.elvalia.homepagelib.template

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the result of the [HomePageTemplateFragment].
 */
sealed class HomePageTemplateFragmentResult : Parcelable {

    data class DeepLink(val deeplink: String) : HomePageTemplateFragmentResult() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeString(deeplink)
        }

        companion object CREATOR : Parcelable.Creator<DeepLink> {
            /**
             * The string that writeToParcel wrote is read back and asserted non-null, so a null
             * read throws.
             */
            override fun createFromParcel(parcel: Parcel) = DeepLink(deeplink = parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<DeepLink>(size)
        }
    }

    data class Media(val mediaUri: Uri) : HomePageTemplateFragmentResult() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeParcelable(mediaUri, flags)
        }

        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel) =
                Media(mediaUri = parcel.readParcelable<Uri>(Media::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<Media>(size)
        }
    }
}
