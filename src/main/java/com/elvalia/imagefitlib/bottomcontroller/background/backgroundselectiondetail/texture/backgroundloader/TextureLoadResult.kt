package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader

import android.graphics.Bitmap

/** Where loading a texture's image stands; progress is a percentage. */
sealed class TextureLoadResult {
    abstract val progress: Float

    fun isInProgress(): Boolean = this is Loading

    /** Only a texture that failed to load must be fetched again. */
    fun isDownloadRequired(): Boolean = this is Failed

    data class Loading(override val progress: Float) : TextureLoadResult()

    data class Completed(val bitmap: Bitmap) : TextureLoadResult() {
        /**
         * A loaded texture always reports 100 and a failed one 0, whatever progress came before.
         */
        override val progress: Float = 100f
    }

    object Failed : TextureLoadResult() {
        override val progress: Float = 0f
    }
}
