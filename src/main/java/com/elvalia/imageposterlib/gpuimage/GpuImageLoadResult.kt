package com.elvalia.imageposterlib.gpuimage

import android.graphics.Bitmap

/** The photo in a poster's colours, or why it could not be made. */
sealed class GpuImageLoadResult {
    /**
     * The bitmap may be null even on success, so callers check it.
     */
    class Success(val bitmap: Bitmap?) : GpuImageLoadResult()
    class Failure(val throwable: Throwable) : GpuImageLoadResult()
}
