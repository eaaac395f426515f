package com.elvalia.texteditorlib.ui.fragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Single class for observing a function of [LiveData]
 */
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * If two observers wrapping the same function are compared, result will be true
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) {
            return false
        }

        if (other !is FunctionAdapter) {
            return false
        }

        // Two wrappers around the same lambda compare equal, so LiveData treats them as one
        // observer and a repeated removeObserver with a new wrapper still finds it.
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        // Kept consistent with equals, which compares only the wrapped function.
        return function.hashCode()
    }

    override fun getFunctionDelegate() = function
}
