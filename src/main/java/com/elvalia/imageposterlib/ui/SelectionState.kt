package com.elvalia.imageposterlib.ui

import com.elvalia.imageposterlib.segmentation.SegmentationResult

/** The screen's state while the photo's subject is found: posters can be chosen once it is. */
class SelectionState(val segmentationResult: SegmentationResult) {

    /**
     * True only after segmentation completes; Loading and Error keep selection off.
     */
    fun isInSelectionMode(): Boolean = segmentationResult is SegmentationResult.Completed

    companion object {
        fun initial() = SelectionState(SegmentationResult.Loading)
    }
}
