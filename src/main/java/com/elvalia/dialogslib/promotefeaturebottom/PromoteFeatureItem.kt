package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The feature the promote sheet shows, handed over in its arguments. */
@Parcelize
data class PromoteFeatureItem(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonTextRes: Int,
    @ColorRes val buttonColorRes: Int
) : Parcelable
