package com.elvalia.imagedriplib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elvalia.imagedriplib.util.onboarding.OnBoardType

/** A hint over the picture, shown for a type and hidden on a tab switch. */
class OnBoardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun show(type: OnBoardType) {
        // The string is resolved from its resource id in the current locale.
        setText(type.textRes)
        visibility = VISIBLE
    }

    fun hide() {
        // GONE rather than INVISIBLE, so the hint gives up its space.
        visibility = GONE
    }
}
