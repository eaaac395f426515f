package com.elvalia.imagesketchlib

/** A chosen mode; [restore] marks one replayed from the saved state rather than picked by the user. */
data class SketchModeChange(val mode: SketchMode, val restore: Boolean = false)
