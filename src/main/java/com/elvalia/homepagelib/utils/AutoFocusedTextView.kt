package com.elvalia.homepagelib.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts as focused so that a marquee label scrolls without taking focus.
 */
class AutoFocusedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Marquee text scrolls only in a focused or selected view; always reporting focus keeps it
     * moving without taking focus.
     */
    override fun isFocused() = true
}
