package extensions

import android.graphics.Bitmap
import android.os.Bundle

/** Runs the block on a first creation, when there is no saved state. */
inline fun Any?.runIfNull(block: () -> Unit) {
    if (this == null) block()
}

/**
 * JvmName is needed because without it this compiles to the same JVM signature as the runIfNull
 * extension.
 */
@JvmName("runIfValueNull")
inline fun runIfNull(value: Any?, block: () -> Unit) = value.runIfNull(block)

inline fun Any?.applyIfNull(block: () -> Unit) = runIfNull(block)

inline fun Any?.doFirstTime(block: () -> Unit) = runIfNull(block)

/**
 * Runs only on first creation, because after recreation savedInstanceState is non-null.
 */
inline fun runOnFirstCreation(savedInstanceState: Bundle?, block: () -> Unit) = savedInstanceState.runIfNull(block)

inline fun <T : Any> T?.ifNotNull(block: (T) -> Unit) {
    if (this != null) block(this)
}

/** Runs the block with the bitmap when it can still be drawn. */
inline fun runIfSafe(bitmap: Bitmap?, block: (Bitmap) -> Unit) {
    // A recycled bitmap is skipped just as null is, since drawing it would fail.
    if (bitmap != null && !bitmap.isRecycled) block(bitmap)
}

inline fun Bitmap?.runIfValid(block: (Bitmap) -> Unit) = runIfSafe(this, block)
