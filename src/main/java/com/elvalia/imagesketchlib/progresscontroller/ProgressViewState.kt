package com.elvalia.imagesketchlib.progresscontroller

import android.os.Parcelable
import com.elvalia.imagesketchlib.SketchMode
import kotlinx.parcelize.Parcelize

/**
 * The panel's two sliders for a mode: [progress] is the line strength (the lines are drawn anew
 * when it changes), [opacity] how strongly they cover the picture; both 0..100.
 */
@Parcelize
data class ProgressViewState(
    var sketchMode: SketchMode = SketchMode.SKETCH_NONE,
    var progress: Int = 50,
    var opacity: Int = 100
) : Parcelable
