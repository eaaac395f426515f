package com.elvalia.popartlib.hdr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Cuts the photo's brightness into a few flat steps, the base of every pop art palette. Called off the
 * main thread, so the result is posted.
 */
class HdrFilterLoader(context: Context) {

    private val mutableResult = MutableLiveData<HdrResult>(HdrResult.Loading)
    val result: LiveData<HdrResult> = mutableResult

    /**
     * Set by destroy on one thread and read by the loading thread.
     */
    @Volatile
    private var destroyed = false

    fun loadHdrFilter(sourceBitmap: Bitmap?, maskBitmapFileKey: String) {
        // A missing or recycled bitmap posts an error instead of throwing.
        if (sourceBitmap == null || sourceBitmap.isRecycled) {
            mutableResult.postValue(HdrResult.Error(IllegalArgumentException("No source bitmap")))
            return
        }
        val width = sourceBitmap.width
        val pixels = IntArray(width * sourceBitmap.height)
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, sourceBitmap.height)
        for (i in pixels.indices) {
            val pixel = pixels[i]
            // The weights sum to 1 and dividing by 256 keeps white below 1: 255 gives about 0.996,
            // so step LEVELS - 1.
            val luminance = (0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 256f
            val step = levelOf(luminance)
            pixels[i] = Color.rgb(step, step, step)
        }
        // After destroy the built bitmap is dropped, not posted.
        if (!destroyed) {
            mutableResult.postValue(HdrResult.Success(Bitmap.createBitmap(pixels, width, sourceBitmap.height, Bitmap.Config.ARGB_8888)))
        }
    }

    fun destroy() {
        destroyed = true
    }

    companion object {
        /**
         * With 4 levels the greys are 0, 85, 170 and 255, and indexOf maps them back to 0 through
         * 3.
         */
        const val LEVELS = 4

        /** The grey of a brightness in [0, 1): its step's index times 255 / (LEVELS - 1). */
        private fun levelOf(luminance: Float) = (luminance * LEVELS).toInt().coerceIn(0, LEVELS - 1) * 255 / (LEVELS - 1)

        /** The step index of a grey from the levels bitmap. */
        fun indexOf(grey: Int) = Color.red(grey) * (LEVELS - 1) / 255
    }
}
