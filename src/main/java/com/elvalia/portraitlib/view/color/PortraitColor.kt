/*
 * Wraps a colour int; its id is eight uppercase hex digits, so opaque white gives #FFFFFFFF.
 */
package com.elvalia.portraitlib.view.color

import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/** A tint for the subject. */
@Parcelize
data class PortraitColor(@ColorInt val color: Int) : Parcelable {
    fun getUniqueId(): String = String.format("#%08X", color)
}
