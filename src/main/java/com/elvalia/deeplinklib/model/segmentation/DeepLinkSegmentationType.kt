package com.elvalia.deeplinklib.model.segmentation

/**
 * The tab a segmentation link opens; c() is the value of its "tab" query parameter.
 */
enum class DeepLinkSegmentationType(private val tabName: String) {
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion");

    fun c(): String = tabName
}
