package com.elvalia.imagesketchlib.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private val TAG = "SingleLiveEvent"
    }

    /**
     * The flag is set by every setValue and consumed by the first wrapped observer that runs, so a
     * value reaches at most one observer.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Observes this event. Each value that is set is delivered to the observer only once.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // The owner sees only this wrapper, so removeObserver with the original observer instance
        // will not find it.
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // The flag must be raised before super.setValue, because dispatch to observers happens
        // inside that call.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Announces the event without a value (for events that carry none).
     */
    @MainThread
    fun call() = clear()

    /**
     * Sets a null value.
     */
    @MainThread
    fun clear() {
        // This goes through setValue, so the null is itself delivered once as a pending event.
        value = null
    }
}
