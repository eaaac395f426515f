package com.elvalia.portraitlib.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.elvalia.portraitlib.util.onboarding.OnBoardType

/** A hint over the picture, shown for a type and hidden on the next choice. */
class OnboardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * The text is set before the view is shown, so a reused view shows this type's hint rather
     * than the last one.
     */
    fun showOnboarding(type: OnBoardType) {
        setText(type.textRes)
        visibility = VISIBLE
    }

    fun hideOnboarding() {
        visibility = GONE
    }
}
