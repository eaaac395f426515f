package com.elvalia.imagesketchlib.sketchdownloader

import android.graphics.Bitmap

/**
 * The sketch of the photo: not asked for, being made (percent), made, or failed. The made sketch
 * holds the edge strengths per pixel: red all edges, green the vertical ones, blue the horizontal ones.
 */
sealed class SketchDownloadState {
    object Idle : SketchDownloadState()
    /**
     * progress is a percent; through SketchToolState, only Loading shows the progress bar.
     */
    data class Loading(val progress: Int) : SketchDownloadState()
    data class Completed(val sketchBitmap: Bitmap) : SketchDownloadState()
    data class Error(val throwable: Throwable) : SketchDownloadState()
}
