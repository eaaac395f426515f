package com.elvalia.imagesketchlib

/** How the sketch lines are laid: not at all, on white, over the photo, or over a chosen background. */
enum class SketchMode {
    /**
     * SKETCH_NONE is the default in both the saved state and the tool state.
     */
    SKETCH_NONE,
    SKETCH_BLACK_WHITE,
    SKETCH_COLOR,
    SKETCH_SINGLE_BG
}
