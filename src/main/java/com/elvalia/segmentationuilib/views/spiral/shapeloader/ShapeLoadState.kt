package com.elvalia.segmentationuilib.views.spiral.shapeloader

/** How far a spiral item's pictures have loaded. */
sealed class ShapeLoadState(val percent: Float) {
    class Loading(percent: Float) : ShapeLoadState(percent)
    object Success : ShapeLoadState(100f)
    object Error : ShapeLoadState(0f)

    /**
     * True for Loading too, so only Error counts as not loaded.
     */
    val isLoaded: Boolean get() = this !is Error
    val isSuccess: Boolean get() = this is Success
}
