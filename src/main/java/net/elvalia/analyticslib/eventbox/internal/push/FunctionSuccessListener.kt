/*
 * Adapts a Kotlin lambda into a Play Services OnSuccessListener, passing each task result straight
 * through.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.android.gms.tasks.OnSuccessListener

internal class FunctionSuccessListener<T : kotlin.Any>(private val function: (T) -> Unit) :
    OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function.invoke(result)
    }
}
