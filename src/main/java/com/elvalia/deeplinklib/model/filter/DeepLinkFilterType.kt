package com.elvalia.deeplinklib.model.filter

/**
 * The tab a filter link opens; tabName is the value of its "tab" query parameter.
 */
enum class DeepLinkFilterType(val tabName: String) {
    /**
     * Changing a tabName string changes which "tab" query value selects that constant.
     */
    FILTER("filter"),
    GLITCH("glitch"),
    OVERLAY("overlay")
}
