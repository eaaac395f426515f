package com.elvalia.deeplinklib.model.segmentation

/**
 * The tab a segmentation link opens; tabName is the value of its "tab" query parameter.
 */
enum class DeepLinkSegmentationType(val tabName: String) {
    /**
     * Changing a tabName string changes which "tab" query value selects that constant.
     */
    SPIRAL("spiral"),
    BACKGROUND("background"),
    MOTION("motion")
}
