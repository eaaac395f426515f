package com.elvalia.segmentationuilib.views.background.japper

/**
 * A background of the list (assets/segmentationuilib/backgrounds.json): a picture (imagePath), a
 * plain colour (color), or one of the kinds ORIGINAL, TRANSPARENT, GALLERY.
 */
data class BackgroundItem(
    val backgroundId: String,
    val kind: String? = null,
    val imagePath: String? = null,
    val color: String? = null,
    val pro: Boolean = false,
    val hideAdjustmentView: Boolean? = null
)
