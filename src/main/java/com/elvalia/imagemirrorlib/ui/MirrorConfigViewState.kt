/*
 * Wraps a MirrorConfigData for the view, exposing its color resource ids and resolving the accent
 * color.
 */
package com.elvalia.imagemirrorlib.ui

import android.content.Context
import androidx.core.content.ContextCompat

data class MirrorConfigViewState(val mirrorConfigData: MirrorConfigData) {

    val accentColorRes: Int
        get() = mirrorConfigData.accentColorRes

    val iconFilterColorRes: Int
        get() = mirrorConfigData.iconFilterColorRes

    /**
     * Returns a resolved color value, not the resource id.
     */
    fun getAccentColor(context: Context): Int {
        return ContextCompat.getColor(context, mirrorConfigData.accentColorRes)
    }
}
