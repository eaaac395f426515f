package sketchitem

/** An item of the sketch edit panel: a line colour or a background. */
interface SketchItemViewState {
    /**
     * Shared by colour and background items, so one list holds both.
     */
    val id: String
}
