/*
 * Holds the serializable list of segmentation types for tabs.
 */
package com.elvalia.segmentationuilib

import java.io.Serializable

data class SegmentationTabConfig(
    val segmentationTypes: List<SegmentationType>
) : Serializable {

    companion object {
        /**
         * Lists SPIRAL, BACKGROUND, MOTION, BLUR and OUTLINE in that order.
         */
        fun defaultConfig() = SegmentationTabConfig(
            listOf(
                SegmentationType.SPIRAL,
                SegmentationType.BACKGROUND,
                SegmentationType.MOTION,
                SegmentationType.BLUR,
                SegmentationType.OUTLINE
            )
        )
    }
}
