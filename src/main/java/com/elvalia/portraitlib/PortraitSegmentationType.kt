package com.elvalia.portraitlib

/** The portrait screen's tabs: an overlay texture on the subject, or a colour tint. */
enum class PortraitSegmentationType {
    /**
     * The default tab; PortraitSelectionState treats anything but PORTRAIT_COLOR as overlay.
     */
    PORTRAIT_OVERLAY,
    PORTRAIT_COLOR
}
