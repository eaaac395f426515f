package com.elvalia.imagesketchlib.sketchview

import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadState

/**
 * What the sketch view draws; [svgRenderingOptionsChanged] is false when only the opacity moved, so
 * the lines already drawn serve again.
 */
data class SketchViewState(
    val downloadState: SketchDownloadState,
    val sketchMode: SketchMode,
    val sketchColor: SketchColorItemViewState?,
    val progressViewState: ProgressViewState,
    val svgRenderingOptionsChanged: Boolean
)
