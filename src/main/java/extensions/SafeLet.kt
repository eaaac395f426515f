package extensions

/**
 * Runs the block only when the receiver is null, e.g. a saved state on a fresh start.
 */
inline fun <T> T?.safeLet(block: () -> Unit) {
    // Runs only when the receiver is null, the opposite of let, and the value is not passed in.
    if (this == null) {
        block()
    }
}
