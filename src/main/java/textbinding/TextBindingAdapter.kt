package textbinding

import android.widget.TextView

object TextBindingAdapter {
    /**
     * Skips equal text, so a rebind does not reset the cursor or relayout for nothing.
     */
    @JvmStatic
    fun setText(view: TextView, text: CharSequence?) {
        // Compares as plain strings, so a change in spans alone is not applied.
        if (view.text?.toString() != text?.toString()) view.text = text
    }
}
