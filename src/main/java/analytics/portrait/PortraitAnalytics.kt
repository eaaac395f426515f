/*
 * Builds analytics event requests for taps on the portrait screens. Each of the four functions
 * sets a fixed event name and attaches its one String argument as a single data pair under the key
 * item_id. It returns the built request and does not send it.
 */
package analytics.portrait

import net.elvalia.analyticslib.eventbox.EventRequest

object PortraitAnalytics {

    fun buildPortraitClickedEvent(portraitId: String): EventRequest {
        return EventRequest
            .Builder(
                eventName = "event_portrait_clicked"
            )
            .addData("item_id".to(portraitId))
            .build()
    }

    /**
     * The position arrives as a String and is stored unchanged under item_id, the same key the
     * other three events use.
     */
    fun buildPortraitColorClickedEvent(position: String): EventRequest {
        return EventRequest
            .Builder(
                eventName = "event_portrait_color_clicked"
            )
            .addData("item_id".to(position))
            .build()
    }

    fun buildPortraitColorSaveClickedEvent(colorId: String): EventRequest {
        return EventRequest
            .Builder(
                eventName = "event_portrait_color_save_clicked"
            )
            .addData("item_id".to(colorId))
            .build()
    }

    fun buildPortraitSaveClickedEvent(portraitId: String): EventRequest {
        return EventRequest
            .Builder(
                eventName = "event_portrait_save_clicked"
            )
            .addData("item_id".to(portraitId))
            .build()
    }
}
