package com.elvalia.imageposterlib.itemloader

import android.graphics.Bitmap
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.japper.BaseItem

/** One poster's load: its progress in percent, the photo in its colours with its background picture, or the failure. */
sealed class ItemLoadResult(val item: BaseItem) {
    /**
     * progress is a percent, from 0 up to 100.
     */
    class Loading(item: BaseItem, val progress: Float) : ItemLoadResult(item)
    class Completed(item: BaseItem, override val result: GpuImageLoadResult, val posterBitmap: Bitmap) : ItemLoadResult(item)
    class Failed(item: BaseItem, val throwable: Throwable) : ItemLoadResult(item)

    /**
     * Null for Loading and Failed; only Completed overrides it.
     */
    open val result: GpuImageLoadResult? get() = null

    /**
     * Same as isCompleted().
     */
    val isLoaded: Boolean get() = this is Completed

    fun isLoading() = this is Loading

    fun isCompleted() = this is Completed

    fun isFailed() = this is Failed

    /**
     * Completed counts as 100; Failed has no percent.
     */
    fun percent(): Float? = when (this) {
        is Loading -> progress
        is Completed -> 100f
        is Failed -> null
    }
}
