/*
 * Wraps an optional HdrResult and counts as loading until the result is HdrResult.Completed,
 * including in the initial null state.
 */
package com.elvalia.doubleexposurelib.ui

import com.elvalia.doubleexposurelib.hdr.HdrResult

data class SegmentationLoadingViewState(val hdrResult: HdrResult?) {
    val isLoading: Boolean
        get() = hdrResult == null || hdrResult !is HdrResult.Completed

    companion object {
        fun createInitial(): SegmentationLoadingViewState {
            return SegmentationLoadingViewState(hdrResult = null)
        }
    }
}
