package rxextensions

import io.reactivex.disposables.Disposable

/** Disposes the subscription unless it is absent or already disposed. */
fun Disposable?.disposeSafely() {
    if (this != null && !isDisposed) {
        dispose()
    }
}
