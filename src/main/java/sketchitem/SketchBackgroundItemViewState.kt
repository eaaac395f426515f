package sketchitem

import com.elvalia.imagesketchlib.background.SingleBackgroundResult

/** A background of the single-background mode; [sketchViewState] is its latest download step. */
data class SketchBackgroundItemViewState(override val id: String, val name: String) : SketchItemViewState {
    /**
     * Outside the data class's equals and hashCode, which use constructor properties only.
     */
    var sketchViewState: SingleBackgroundResult? = null
}
