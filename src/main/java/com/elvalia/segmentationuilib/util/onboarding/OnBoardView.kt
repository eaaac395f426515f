/*
 * A text hint that starts hidden, appears with an OnBoardType's string through show, and hides
 * again on a tap.
 */
package com.elvalia.segmentationuilib.util.onboarding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** A hint over the picture; a touch dismisses it. */
class OnBoardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        visibility = View.GONE
        setOnClickListener { visibility = View.GONE }
    }

    fun show(type: OnBoardType) {
        // Calling show while the hint is visible only swaps the text.
        setText(type.hint)
        visibility = View.VISIBLE
    }
}
