/*
 * Parcelable settings with an optional nested config holding an image resource id, and a native ad
 * flag that is false by default.
 */
package com.elvalia.imagesharelib

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShareFragmentConfig(
    val proConfig: ProConfig? = null,
    val showNativeAd: Boolean = false
) : Parcelable {

    @Parcelize
    data class ProConfig(
        val proCardImageRes: Int
    ) : Parcelable
}
