package com.elvalia.imagesketchlib

import android.graphics.Bitmap

/** The photo the sketch is drawn from: not asked for yet, none to be had, or loaded. */
sealed class LoadState(open val bitmap: Bitmap? = null) {
    /**
     * Initial and Empty both carry a null bitmap; only Loaded has one.
     */
    object Initial : LoadState()
    object Empty : LoadState()
    data class Loaded(override val bitmap: Bitmap) : LoadState(bitmap)
}
