/*
 * Small View and Context helpers: visibility switches, hiding the soft keyboard, finding the
 * hosting activity, running code after layout, data-binding inflation and short toasts.
 */
package extensions

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.makeVisible() = visible()

fun View.show() = visible()

/**
 * GONE, unlike INVISIBLE, also frees the view's space in the layout.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // This is a no-op when the service is unavailable; passing 0 as flags hides the keyboard
    // however it was shown.
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Unwraps ContextWrapper layers, such as a themed wrapper, until an AppCompatActivity appears. It
 * returns null when the chain ends first, for example at an application context.
 */
fun findActivity(view: View): AppCompatActivity? {
    var context = view.context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}

fun runAfterLayout(view: View, action: () -> Unit) {
    // doOnLayout runs the action at once if the view is already laid out; otherwise it runs after
    // the next layout.
    view.doOnLayout { action() }
}

/** Inflates an item layout for this parent, not attached to it. */
fun <T : ViewDataBinding> ViewGroup.inflate(@LayoutRes layoutId: Int): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, false)

/** Inflates a custom view's own content into it. */
fun <T : ViewDataBinding> ViewGroup.inflateBinding(@LayoutRes layoutId: Int): T =
    DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true)

fun Context.showToast(@StringRes messageId: Int) {
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Context.showErrorToast(@StringRes messageId: Int) = showToast(messageId)
