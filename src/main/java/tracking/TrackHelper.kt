package tracking

import net.elvalia.analyticslib.eventbox.EventBox

/** The segmentation screen's apply events: what was chosen, whether the user is pro. */
object TrackHelper {

    fun trackSpiralSegmentationEvent(shapeId: String, isPro: Boolean) {
        // Booleans are sent as the strings "true" and "false".
        EventBox.trackEvent("segmentation_spiral_apply", "shape_id" to shapeId, "is_pro" to isPro.toString())
    }

    fun trackBackgroundSegmentationEvent(backgroundId: String, isPro: Boolean, shadowAlpha: Int?) {
        // A null shadowAlpha is sent as the string "null".
        EventBox.trackEvent(
            "segmentation_background_apply",
            "background_id" to backgroundId, "is_pro" to isPro.toString(), "shadow_alpha" to shadowAlpha.toString()
        )
    }
}
