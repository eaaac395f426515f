package util

import android.os.Bundle

object BundleHelper {

    /** Runs the block only on a first creation, that is when there is no saved state. */
    fun runOnce(savedInstanceState: Bundle?, block: () -> Unit) {
        if (savedInstanceState == null) {
            block()
        }
    }
}
