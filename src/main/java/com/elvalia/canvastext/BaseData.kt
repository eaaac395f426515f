package com.elvalia.canvastext

import android.graphics.Matrix

/**
 * Where a decorate view draws its content: canvasMatrix maps the content, drawn at (xPos, yPos),
 * to the container's coordinates.
 */
open class BaseData(
    val canvasMatrix: Matrix = Matrix(),
    var xPos: Float = 0f,
    var yPos: Float = 0f
) {
    /** False until the view has placed its content in the container for the first time. */
    var isPlaced: Boolean = false
}
