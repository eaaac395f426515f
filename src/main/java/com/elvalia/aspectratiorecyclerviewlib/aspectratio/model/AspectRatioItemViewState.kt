package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model

/**
 * Wraps one ratio; as a data class, two models are equal when their ratios are equal.
 */
data class AspectRatioModel(val aspectRatio: AspectRatio)

/** A row of the ratio list. */
data class AspectRatioItemViewState(val aspectRatioModel: AspectRatioModel, val isSelected: Boolean)
