/*
 * Parcelable ad settings with one flag, whether a banner shows, true by default.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ImageMirrorAdsConfig(
    val showBanner: Boolean = true
) : Parcelable
