package va

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

fun CompositeDisposable.addTo(disposable: Disposable) {
    add(disposable)
}

fun Disposable?.disposeAll() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeIfNeeded() {
    if (this != null && !isDisposed) dispose()
}
