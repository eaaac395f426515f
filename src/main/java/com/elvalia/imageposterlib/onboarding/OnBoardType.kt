/*
 * Onboarding hints, each with the string resource shown as its text.
 */
package com.elvalia.imageposterlib.onboarding

import androidx.annotation.StringRes
import com.elvalia.imageposterlib.R

enum class OnBoardType(@StringRes val hint: Int) {
    IMAGE_POSTER(R.string.imageposterlib_onboard_hint)
}
