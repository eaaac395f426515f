package extensions

/** Runs the block when the receiver is null. */
inline fun <T> T?.applyIfNull(block: () -> Unit) {
    if (this == null) {
        block()
    }
}
