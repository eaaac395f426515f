package com.elvalia.deeplinklib.model.drip

/**
 * The tab a drip link opens; tabName is the value of its "tab" query parameter.
 */
enum class DeepLinkDripType(val tabName: String) {
    /**
     * Changing a tabName string changes which "tab" query value selects that constant.
     */
    OVERLAY("overlay"),
    BACKGROUND("background"),
    COLOR("color")
}
