package com.elvalia.doubleexposurelib.hdr

import android.graphics.Bitmap

/** The segmentation's progress as the loading state reads it: done once Completed. */
sealed interface HdrResult {
    /**
     * This is a marker for a finished result. Only Success implements it, so Error never counts as
     * Completed.
     */
    interface Completed : HdrResult
}

/** What the HdrFilterLoader emits: loading, then the person mask (and its file), or the failure. */
sealed class HdrFilterResult : HdrResult {
    object Loading : HdrFilterResult()
    /**
     * maskPath is the cache file, whether it was read or freshly written.
     */
    class Success(val sourceBitmap: Bitmap, val segmentedBitmap: Bitmap, val maskPath: String) : HdrFilterResult(), HdrResult.Completed
    class Error(val throwable: Throwable) : HdrFilterResult()
}
