package extensions

import android.view.View
import androidx.core.view.doOnLayout

/**
 * Runs the action once the view has been laid out: at once when it already is, else after its
 * next layout.
 */
fun runAfterLayout(view: View, action: () -> Unit) {
    view.doOnLayout { action() }
}
