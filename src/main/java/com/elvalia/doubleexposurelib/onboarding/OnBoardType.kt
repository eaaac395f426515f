/*
 * The on-board hints, each with the string its view shows.
 */
package com.elvalia.doubleexposurelib.onboarding

import androidx.annotation.StringRes
import com.elvalia.doubleexposurelib.R

enum class OnBoardType(@StringRes val hint: Int) {
    DOUBLE_EXPOSURE(R.string.syvavex_onboard_hint)
}
