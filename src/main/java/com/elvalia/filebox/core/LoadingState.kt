package com.elvalia.filebox.core

/** A file of the box as its user sees it: on its way (0..1), there, or failed. */
sealed class LoadingState {
    data class Loading(val progress: Float) : LoadingState()
    /**
     * A single shared object, so it carries no file path.
     */
    object Completed : LoadingState()
    data class Error(val throwable: Throwable) : LoadingState()
}
