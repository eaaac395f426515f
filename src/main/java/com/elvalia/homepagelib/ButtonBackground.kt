/*
 * Maps each button color to the drawable resource exposed as backgroundRes.
 */
package com.elvalia.homepagelib

import androidx.annotation.DrawableRes

/**
 * Button background.
 */
enum class ButtonBackground(@DrawableRes val backgroundRes: Int) {
    GREEN(R.drawable.bg_green),
    ORANGE(R.drawable.bg_orange),
    PING(R.drawable.bg_pink),
    PURPLE(R.drawable.bg_purple),
    BLUE(R.drawable.bg_blue)
}
