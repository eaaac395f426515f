package com.elvalia.segmentationuilib.views.spiral.shapeloader

/** How far a spiral item's pictures have loaded. */
sealed class SelectTypeAction(val percent: Float) {
    class Loading(percent: Float) : SelectTypeAction(percent)
    object Success : SelectTypeAction(100f)
    object Error : SelectTypeAction(0f)

    val isLoaded: Boolean get() = this !is Error
    val isSuccess: Boolean get() = this is Success
}
