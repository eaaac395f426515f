package com.elvalia.portraitlib.util.onboarding

import androidx.annotation.StringRes
import com.elvalia.portraitlib.R

/** A hint shown over the picture. */
enum class OnBoardType(@StringRes val textRes: Int) {
    /**
     * textRes is the string that OnboardingView.showOnboarding sets.
     */
    PORTRAIT_OVERLAY(R.string.portrait_onboarding_overlay)
}
