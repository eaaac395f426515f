/*
 * Holds the top bar's resolved look as resource ids: the background color, the title text with its
 * size and color, and an optional badge and icon.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import text.TextState

data class TopBarState(
    @ColorRes val backgroundColorRes: Int,
    val textState: TextItem,
    val badge: BadgeState?,
    val icon: IconState?
) {
    /**
     * sizeRes is a dimension resource id, not a pixel value.
     */
    data class TextItem(val text: TextState, @DimenRes val sizeRes: Int, @ColorRes val colorRes: Int)

    /** A null visible keeps the badge hidden until its pro-state flow answers. */
    data class BadgeState(
        val text: String,
        @DrawableRes val drawableRes: Int,
        @ColorRes val textColorRes: Int,
        @DrawableRes val backgroundRes: Int,
        val deeplink: String,
        val visible: Boolean? = null
    )

    /**
     * Unlike TopBarJsonData.IconData, where the deeplink may be null, the icon here always carries
     * a deeplink.
     */
    data class IconState(@DrawableRes val iconRes: Int, @ColorRes val colorRes: Int, val deeplink: String)
}
