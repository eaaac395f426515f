package utils

import android.os.Bundle

object BundleUtils {

    /**
     * Runs the block only on a fresh creation (no saved state).
     */
    fun runOnFirstCreate(savedInstanceState: Bundle?, block: () -> Unit) {
        // Not inline, so the block cannot return from the caller.
        if (savedInstanceState == null) {
            block()
        }
    }
}
