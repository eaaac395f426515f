package com.elvalia.segmentationuilib

/** The spiral list's item size and corner radius, in pixels. */
object SpiralItemDimensions {
    /**
     * Plain pixels, not scaled by screen density.
     */
    val spiralSizeItem: Int get() = 160
    val spiralItemRadius: Int get() = 12
}
