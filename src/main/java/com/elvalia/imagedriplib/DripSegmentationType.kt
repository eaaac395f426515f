package com.elvalia.imagedriplib

/** The drip screen's tabs: the drip overlay, the background behind the person, the drip colour. */
enum class DripSegmentationType {
    DRIP_OVERLAY,
    DRIP_BACKGROUND,
    /**
     * Not in the default tab list; the deep link's COLOR tab opens it.
     */
    DRIP_COLOR
}
