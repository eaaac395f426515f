package com.elvalia.imagesketchlib

import android.os.Parcelable
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.DownloaderState
import kotlinx.parcelize.Parcelize

/**
 * What the sketch screen keeps across recreation. The fragment, the view model, the mode row and
 * the edit panel share one instance: the mode row writes the chosen mode, the panel reads it and
 * restores its colour, background and progress from here.
 */
@Parcelize
data class SketchEditFragmentSavedState(
    var sketchMode: SketchMode = SketchMode.SKETCH_NONE,
    var sketchColor: String? = null,
    var progressState: ProgressViewState? = null,
    var backgroundUrl: String? = null,
    var sketchLoading: Boolean = false,
    var progressControlMode: ProgressControlState? = null,
    var originalBitmapPath: String? = null,
    val downloaderState: DownloaderState = DownloaderState()
) : Parcelable {

    /**
     * The edit panel reads this in show, so it must be set before the panel opens.
     */
    fun updateSketchMode(sketchMode: SketchMode) {
        this.sketchMode = sketchMode
    }

    /**
     * Only the colour string is kept; a null item clears it.
     */
    fun updateSketchColor(colorItem: SketchColorItemViewState?) {
        sketchColor = colorItem?.colorStr
    }

    fun updateProgressState(progressState: ProgressViewState?) {
        this.progressState = progressState
    }

    /**
     * A null value clears the chosen background.
     */
    fun updateBackgroundUrl(backgroundUrl: String?) {
        this.backgroundUrl = backgroundUrl
    }

    /**
     * Only a flag is kept here; it holds no result.
     */
    fun updateSketchLoading(sketchLoading: Boolean) {
        this.sketchLoading = sketchLoading
    }

    fun updateProgressControlMode(progressControlMode: ProgressControlState?) {
        this.progressControlMode = progressControlMode
    }
}
