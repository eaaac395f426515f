package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap

/**
 * A state class that will make picture loading operations easier
 */
sealed class EditorPictureState {
    /**
     * Default state which the picture is started with
     */
    object Loading : EditorPictureState()

    /**
     * ViewModel couldn't find loadable picture/bitmap with the given picture path and bitmap info
     */
    object Empty : EditorPictureState()

    /**
     * The picture and picture path is found and loaded this state is emitted
     */
    data class Created(private val bitmap: Bitmap, private val picturePath: String?) : EditorPictureState() {

        /**
         * Getter for bitmap
         * The bitmap that was provided to [TextEditorMainViewModel] or the loaded from the given picture path
         */
        fun getBitmap() = bitmap

        /**
         * Getter for picture path
         * The picture path which was provided or the picture path from bitmap saver after saving the bitmap to disk
         */
        fun getPicturePath() = picturePath
    }

    /**
     * Only Created carries a path, and even that path may be null.
     */
    fun getPicturePathOrNull(): String? {
        return when (this) {
            // The when is exhaustive over the sealed class, so adding a new state forces a branch
            // here.
            Empty, Loading -> {
                null
            }
            is Created -> {
                this.getPicturePath()
            }
        }
    }
}
