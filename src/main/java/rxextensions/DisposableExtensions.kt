package rxextensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun CompositeDisposable.clearMe() {
    clear()
}

fun Disposable?.disposeIfNotDisposed() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) dispose()
}
