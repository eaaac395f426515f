/*
 * These functions only build EventRequests for the drip screen and send nothing, so a caller must
 * track each returned request itself.
 */
package analytics

import net.elvalia.analyticslib.eventbox.EventRequest

/** The drip screen's events; each item event carries the item's id. */
object DripAnalytics {

    /**
     * item_id is added only for a non-null id, so screenOpened's request carries no data.
     */
    private fun event(name: String, itemId: String? = null): EventRequest =
        EventRequest.Builder(eventName = name).apply { itemId?.let { addData("item_id".to(it)) } }.build()

    fun screenOpened() = event("event_drip_opened")
    fun dripSelected(dripId: String) = event("event_drip_clicked", dripId)
    fun backgroundSelected(backgroundId: String) = event("event_drip_background_clicked", backgroundId)
    fun colorSelected(colorId: String) = event("event_drip_color_clicked", colorId)
    fun dripSaved(dripId: String) = event("event_drip_save_clicked", dripId)
    fun backgroundSaved(backgroundId: String) = event("event_drip_background_save_clicked", backgroundId)
    fun colorSaved(colorId: String) = event("event_drip_color_save_clicked", colorId)
}
