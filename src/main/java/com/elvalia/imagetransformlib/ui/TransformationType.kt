package com.elvalia.imagetransformlib.ui

/**
 * The three axes the angle wheel turns: HORIZONTAL tilts the picture about its vertical axis,
 * VERTICAL about its horizontal axis (both in perspective), ROTATE turns it in its plane.
 */
enum class TransformationType {
    HORIZONTAL,
    ROTATE,
    VERTICAL;

    fun isHorizontal(): Boolean = this == HORIZONTAL

    fun isRotate(): Boolean = this == ROTATE

    fun isVertical(): Boolean = this == VERTICAL
}
