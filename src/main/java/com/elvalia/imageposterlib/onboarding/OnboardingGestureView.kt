package com.elvalia.imageposterlib.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A hint laid over the screen once per type; a touch dismisses it. */
class OnboardingGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Kept in memory only, so a new view shows every hint again.
     */
    private val shownTypes = mutableSetOf<OnBoardType>()

    init {
        visibility = View.GONE
        setOnClickListener { visibility = View.GONE }
    }

    fun showOnboarding(type: OnBoardType) {
        // add is false for a type already shown, so it is skipped.
        if (!shownTypes.add(type)) return
        setText(type.hint)
        visibility = View.VISIBLE
    }
}
