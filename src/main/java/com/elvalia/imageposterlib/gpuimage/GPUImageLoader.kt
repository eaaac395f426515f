/*
 * Turns the photo given to setBitmap into a posterized copy when load is called. The bitmap is
 * kept between the calls, so load can run again without setting it again. Errors come back as a
 * Failure result instead of being thrown.
 */
package com.elvalia.imageposterlib.gpuimage

import android.content.Context
import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter

/** Renders the photo with GPUImage's posterize filter (fewer colour levels), as a poster shows its subject. */
class GPUImageLoader(val context: Context) {

    /**
     * Volatile so that a photo set on one thread is seen by load running on another.
     */
    @Volatile
    private var bitmap: Bitmap? = null

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    fun load(): GpuImageLoadResult {
        // Without a photo, load fails with a result and does not throw.
        val source = bitmap ?: return GpuImageLoadResult.Failure(IllegalStateException("no photo set"))
        return try {
            // Each call makes a new GPUImage and filter, so no GPU state is kept between calls.
            val gpuImage = GPUImage(context)
            gpuImage.setFilter(GPUImagePosterizeFilter(POSTER_COLOR_LEVELS))
            GpuImageLoadResult.Success(gpuImage.getBitmapWithFilterApplied(source))
        } catch (e: Exception) {
            GpuImageLoadResult.Failure(e)
        }
    }

    private companion object {
        /**
         * The number of levels for each colour channel the filter keeps.
         */
        const val POSTER_COLOR_LEVELS = 6
    }
}
