/*
 * Parcelable ad settings with one flag, whether a banner shows, true by default.
 */
package com.elvalia.imagefxlib

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageFxAdsConfig(
    val showBanner: Boolean = true
) : Parcelable
