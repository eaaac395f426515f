/*
 * Paints a ProgressBar in one colour in both indeterminate and determinate mode.
 */
package viewadapters

import android.content.res.ColorStateList
import android.widget.ProgressBar

object ProgressTintBindingAdapter {
    @JvmStatic
    fun setProgressTint(view: ProgressBar, color: Int) {
        view.indeterminateTintList = ColorStateList.valueOf(color)
        view.progressTintList = ColorStateList.valueOf(color)
    }
}
