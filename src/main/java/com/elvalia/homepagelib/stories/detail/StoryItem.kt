/*
 * Holds one story's drawable and deep link; @Parcelize generates its Parcel code.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StoryItem(
    @DrawableRes val storyItemRes: Int,
    val deepLinkUrl: String
) : Parcelable
