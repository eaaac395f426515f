package com.elvalia.segmentationuilib.views.spiral.japper

/**
 * How a spiral's layers are scaled. The Shape constructor takes NORMAL unless told otherwise.
 */
enum class ShapeScaleType { NORMAL, CENTER_CROP }

/**
 * A spiral of the list (assets/segmentationuilib/spirals.json): the layer drawn behind the subject
 * and the one drawn in front of it.
 */
data class Shape(
    val shapeId: String,
    val backPath: String? = null,
    val frontPath: String? = null,
    val pro: Boolean = false,
    val scaleType: ShapeScaleType = ShapeScaleType.NORMAL
)
