/*
 * Shows UI messages: a long snackbar with one action on a given view, and toast helpers that do
 * nothing when the Context is null.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

internal fun showSnackbar(
    context: Context?,
    rootView: View,
    messageResId: Int,
    actionTextResId: Int,
    onActionClicked: () -> Unit,
) {
    // The message may wrap to at most five lines, set through setTextMaxLines further down the
    // chain.
    rootView.let { view ->
        Snackbar.make(view, messageResId, Snackbar.LENGTH_LONG)
            .setAction(actionTextResId) {
                // The action is skipped when the Context is null, although the snackbar
                // itself is still shown.
                if (context != null) {
                    onActionClicked.invoke()
                }
            }
            .setTextMaxLines(5)
            .show()
    }
}

internal fun Context?.showToast(
    message: String,
    duration: Int = Toast.LENGTH_SHORT,
) {
    // A null receiver skips the toast silently rather than throwing.
    this?.run {
        Toast.makeText(this, message, duration).show()
    }
}

internal fun Context?.showToastResId(
    @StringRes messageResId: Int,
) {
    this?.run {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
    }
}
