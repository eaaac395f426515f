package com.elvalia.imagedriplib.view.background

import android.graphics.Bitmap

/** A background list item. */
class BackgroundItemViewState(private val model: BackgroundDataModel) {
    fun getModel() = model
    /**
     * True only when the background has no picture path, the colour background.
     */
    fun isColorPickingEnabled() = model.background.isColorPickingEnabled
    fun isPro() = model.background.isPremium
}

/**
 * Selection indexes refer to positions in this list.
 */
class ImageBackgroundViewState(private val items: List<BackgroundItemViewState>) {
    fun getItems() = items
}

/** A chosen background once loaded: its picture (none for the colour background). */
class BackgroundLoadResult(val value: Bitmap?, val data: BackgroundDataModel) {
    /**
     * In that case value is null and the drip colour fills the background.
     */
    val isColorPickingEnabled get() = data.background.isColorPickingEnabled
}
