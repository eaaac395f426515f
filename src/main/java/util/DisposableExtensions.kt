package util

import io.reactivex.disposables.Disposable

fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) dispose()
}
