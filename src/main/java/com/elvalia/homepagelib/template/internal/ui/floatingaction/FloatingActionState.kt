/*
 * Holds what the floating action button shows: its deep link, its text, and resource ids for the
 * icon, text color and background.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import text.TextState

data class FloatingActionState(
    val deeplink: String,
    val text: TextState,
    @DrawableRes val iconDrawable: Int,
    @ColorRes val textColor: Int,
    @DrawableRes val backgroundDrawable: Int
)
