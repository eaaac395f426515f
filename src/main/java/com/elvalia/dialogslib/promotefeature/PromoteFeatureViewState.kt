package com.elvalia.dialogslib.promotefeature

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The promote sheet's image, texts and button colour. */
data class PromoteFeatureViewState(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    @StringRes val buttonTextRes: Int,
    @ColorRes val buttonColorRes: Int
)
