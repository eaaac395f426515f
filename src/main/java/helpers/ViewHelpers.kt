/*
 * Hides a view by setting GONE, so it takes no layout space.
 */
package helpers

import android.view.View

fun View.hide() {
    visibility = View.GONE
}
