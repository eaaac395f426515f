package extensions

import android.content.ContextWrapper
import android.view.View
import androidx.activity.ComponentActivity

/**
 * The Activity a view's context stands for, unwrapping ContextWrappers; null if there is none.
 */
fun findActivity(view: View): ComponentActivity? =
    generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
        .filterIsInstance<ComponentActivity>().firstOrNull()
