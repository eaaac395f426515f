/*
 * Base AndroidViewModel that gathers Rx subscriptions in one CompositeDisposable and releases them
 * all through disposeAll when the view model is cleared.
 */
package net.elvalia.stickerkeyboardlib.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import io.reactivex.disposables.CompositeDisposable

import extensions.disposeAll

open class DisposableViewModel(application: Application) : AndroidViewModel(application) {

    val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.disposeAll()
        super.onCleared()
    }
}
