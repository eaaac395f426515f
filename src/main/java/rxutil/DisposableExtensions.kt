package rxutil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

fun Disposable?.disposeAll() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeIfNotDisposed() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) dispose()
}
