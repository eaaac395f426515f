/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it. Through
 * FunctionAdapter, equality and hashing follow the wrapped function.
 */
package com.elvalia.imagefilterlib

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ImageFilterFragmentFunctionObserver(private val functionDelegate: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return functionDelegate
    }

    /**
     * Two observers are equal when the other is also an Observer and a FunctionAdapter whose
     * delegate equals this one, which keeps this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && functionDelegate == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        functionDelegate(value)
    }
}
