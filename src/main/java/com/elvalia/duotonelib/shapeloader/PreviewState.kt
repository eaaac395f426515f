/*
 * The preview of one duotone item: loading, drawn into a bitmap, or failed with its cause. Only
 * Loaded carries a bitmap.
 */
package com.elvalia.duotonelib.shapeloader

import android.graphics.Bitmap
import com.elvalia.duotonelib.japper.DuoToneItem

sealed class PreviewState(val item: DuoToneItem) {
    class Loading(item: DuoToneItem) : PreviewState(item)
    class Loaded(item: DuoToneItem, val bitmap: Bitmap) : PreviewState(item)
    class Error(item: DuoToneItem, val throwable: Throwable) : PreviewState(item)

    fun isLoaded() = this is Loaded
}
