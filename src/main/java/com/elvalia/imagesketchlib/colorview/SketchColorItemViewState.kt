package com.elvalia.imagesketchlib.colorview

import sketchitem.SketchItemViewState

/** A line colour of the edit panel, as written in the list ([colorStr]) and parsed ([color]). */
data class SketchColorItemViewState(val colorStr: String, val color: Int) : SketchItemViewState {
    /**
     * The colour string is the id, so equal strings count as one item, and the panel tags item
     * views by it.
     */
    override val id: String get() = colorStr
}
