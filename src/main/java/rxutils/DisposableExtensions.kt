package rxutils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

fun Disposable?.disposeIfNeeded() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) dispose()
}
