package com.elvalia.homepagelib

import androidx.annotation.ColorRes

/**
 * Colour theme of the home page; the remote config names it by its constant name.
 */
enum class Mode(
    @ColorRes val primaryColorRes: Int,
    @ColorRes val secondaryColorRes: Int,
    @ColorRes val tintColorRes: Int,
    @ColorRes val nativeAdBackgroundColor: Int
) {
    /**
     * LIGHT is the only theme and the fallback for unknown names; renaming it breaks configs that
     * name it.
     */
    LIGHT(
        R.color.homepagelib_light_primary,
        R.color.homepagelib_light_secondary,
        R.color.homepagelib_light_tint,
        R.color.homepagelib_light_background
    )
}
