/*
 * Gives several interchangeable names to RxJava's CompositeDisposable add and clear, and to a
 * dispose that tolerates null. Each alias only delegates to add, clear or safeDispose.
 */
package extensions

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}

fun CompositeDisposable.addTo(disposable: Disposable) {
    add(disposable)
}

fun CompositeDisposable.safeAdd(disposable: Disposable) {
    add(disposable)
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}

/**
 * Does nothing on a null or already disposed receiver, so repeated calls are harmless.
 */
fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) dispose()
}

fun Disposable?.disposeSafely() = safeDispose()

fun Disposable?.disposeSafe() = safeDispose()

fun Disposable?.disposeIfNeeded() = safeDispose()

fun Disposable?.disposeIfNotDisposed() = safeDispose()

fun Disposable?.disposeAll() = safeDispose()

fun Disposable?.release() = safeDispose()

/**
 * Inside safeDispose the receiver is smart-cast to non-null, so the member dispose wins there and
 * this extension is not called back.
 */
fun Disposable?.dispose() = safeDispose()

fun CompositeDisposable.clearMe() {
    clear()
}
