package com.elvalia.imagesketchlib

import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadState

/** The sketch download as the tool shows it, with the mode chosen at that moment. */
data class SketchToolState(val downloadState: SketchDownloadState, val mode: SketchMode) {

    /**
     * Only Loading counts; Idle, Completed and Error show no progress.
     */
    fun isLoading(): Boolean = downloadState is SketchDownloadState.Loading

    companion object {
        val INITIAL_SKETCH_TOOL_STATE = SketchToolState(SketchDownloadState.Idle, SketchMode.SKETCH_NONE)
    }
}
