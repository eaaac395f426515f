package com.elvalia.doubleexposurelib.ui

import net.elvalia.analyticslib.eventbox.EventBox

/** The double exposure screen's analytics: a mask chosen, a blend saved. */
internal object DoubleExposureAnalytics {
    fun logMaskSelectEvent(maskId: String) {
        EventBox.trackEvent("syvavex_mask_selected", "mask_id" to maskId)
    }

    /**
     * Both values are optional. Matrix values are comma-joined in Matrix order, and null values go
     * out as an empty field.
     */
    fun logSaveEvent(maskId: String?, maskValues: FloatArray?) {
        EventBox.trackEvent(
            "syvavex_saved",
            "mask_id" to (maskId ?: "unknown_2x"),
            "mask_values" to (maskValues?.joinToString(",") ?: "")
        )
    }
}
