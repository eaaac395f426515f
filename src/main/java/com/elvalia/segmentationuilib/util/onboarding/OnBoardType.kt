/*
 * The two onboarding hints, motion and background, each with its hint string resource.
 */
package com.elvalia.segmentationuilib.util.onboarding

import androidx.annotation.StringRes
import com.elvalia.segmentationuilib.R

enum class OnBoardType(@StringRes val hint: Int) {
    MOTION(R.string.segmentationuilib_onboard_motion),
    BACKGROUND(R.string.segmentationuilib_onboard_background)
}
