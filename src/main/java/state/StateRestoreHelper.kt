package state

import android.os.Bundle

/** Runs a screen's first-time setup only when it is not being restored from a saved state. */
object StateRestoreHelper {
    fun runIfNotRestored(savedInstanceState: Bundle?, block: () -> Unit) {
        // A restored screen already has its state; setup would redo it.
        if (savedInstanceState == null) block()
    }
}
