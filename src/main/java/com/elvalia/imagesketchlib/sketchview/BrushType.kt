package com.elvalia.imagesketchlib.sketchview

/** Which edges make the lines: all of them, only the horizontal ones or only the vertical ones. */
enum class BrushType {
    NORMAL,
    HORIZONTAL,
    VERTICAL
}
