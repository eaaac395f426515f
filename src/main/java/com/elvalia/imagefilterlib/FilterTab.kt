package com.elvalia.imagefilterlib

/** The tabs of the filter screen. */
enum class FilterTab {
    /**
     * Declaration order is the default tab order used by FilterTabConfig.create().
     */
    FILTER,
    GLITCH,
    OVERLAY,
    ADJUST
}
