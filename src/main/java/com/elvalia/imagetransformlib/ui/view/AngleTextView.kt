package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the current angle; a tap on it asks for the angle to be reset.
 */
class AngleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setOnResetListener(listener: (() -> Unit)?) {
        setOnClickListener(if (listener == null) null else OnClickListener { listener() })
    }
}
