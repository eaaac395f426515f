package extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addTo(disposable: Disposable) {
    add(disposable)
}

fun CompositeDisposable.disposeIfNeeded() {
    if (!isDisposed) {
        dispose()
    }
}
