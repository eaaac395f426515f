/*
 * Holds the selection and style id shared by every effect-list item and turns the selected flag
 * into a border drawable, a name background color and a name text color. Each getter reads
 * selected on every call, so changing it changes what the next call returns.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import magiclib.R

sealed class ItemViewState(
    open var selected: Boolean,
    open val styleId: String,
    val alsoOpenWithDeepLink: Boolean
) {
    /**
     * Base items are never locked; MagicItemViewState overrides this with its own rule.
     */
    open fun isLocked(context: Context) = false

    fun getBorderDrawable(context: Context): Drawable? {
        return if (selected) {
            ContextCompat.getDrawable(context, R.drawable.magic_lib_selected_effect_border)
        } else {
            null
        }
    }

    fun getNameBackgroundColor(context: Context): Int {
        return if (selected) {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_background)
        } else {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_background)
        }
    }

    fun getNameTextColor(context: Context): Int {
        return if (selected) {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_text)
        } else {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_text)
        }
    }
}
