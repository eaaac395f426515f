package com.elvalia.imagedriplib.util.onboarding

import androidx.annotation.StringRes
import com.elvalia.imagedriplib.R

/** A hint shown over the picture. */
enum class OnBoardType(@StringRes val textRes: Int) {
    /**
     * There is no hint for the colour tab.
     */
    DRIP_OVERLAY(R.string.drip_onboarding_overlay),
    DRIP_BACKGROUND(R.string.drip_onboarding_background)
}
