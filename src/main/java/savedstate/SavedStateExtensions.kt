package savedstate

import android.os.Bundle

/** Runs the reset only for a screen made anew, not for one restored from a saved state. */
fun Bundle?.resetAppProIfNew(reset: () -> Unit) {
    if (this == null) reset()
}
