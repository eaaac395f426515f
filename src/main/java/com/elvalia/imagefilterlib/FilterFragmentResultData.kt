/*
 * Carries a filter result: an optional bitmap, a saved file path and a preset configuration.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

data class FilterFragmentResultData(
    val bitmap: Bitmap? = null,
    val bitmapSavedPath: String? = null,
    val presetFilterConfig: PresetFilterConfig? = null
)
