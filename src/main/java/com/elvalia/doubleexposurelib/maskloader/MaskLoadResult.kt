/*
 * Each load state carries its mask item; getProgress gives Loading its own value, Completed 100
 * and Failed null.
 */
package com.elvalia.doubleexposurelib.maskloader

import android.graphics.Bitmap
import com.elvalia.doubleexposurelib.model.MaskItem

/** One mask's load: progress in percent, the decoded picture, or the failure. */
sealed class MaskLoadResult(val maskItem: MaskItem) {
    class Loading(maskItem: MaskItem, val progress: Float) : MaskLoadResult(maskItem)
    class Completed(maskItem: MaskItem, val bitmap: Bitmap) : MaskLoadResult(maskItem)
    class Failed(maskItem: MaskItem, val throwable: Throwable) : MaskLoadResult(maskItem)

    /**
     * The JVM name failed keeps this getter from clashing with the isFailed() function below.
     */
    @get:JvmName("failed")
    val isFailed: Boolean get() = this is Failed

    fun isFailed() = isFailed

    fun isCompleted() = this is Completed

    /**
     * Same as isCompleted.
     */
    fun isLoaded() = isCompleted()

    fun getProgress(): Float? = when (this) {
        is Loading -> progress
        is Completed -> 100f
        is Failed -> null
    }
}
