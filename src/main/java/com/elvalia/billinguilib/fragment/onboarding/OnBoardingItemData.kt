package com.elvalia.billinguilib.fragment.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One onboarding page: its picture and the string ids of its title and subtitle.
 */
data class OnBoardingItemData(
    @DrawableRes val imageResId: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int
)
