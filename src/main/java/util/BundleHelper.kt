package util

import android.os.Bundle

object BundleHelper {
    /** Runs the block on a first creation only, when there is no saved state. */
    inline fun runOnce(savedInstanceState: Bundle?, block: () -> Unit) {
        // Inline, so a return in the block may leave the caller.
        if (savedInstanceState == null) block()
    }
}
