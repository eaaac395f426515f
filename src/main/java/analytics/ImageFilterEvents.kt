package analytics

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Each filter screen event is sent at once with a single data entry.
 */
object ImageFilterEvents {

    /** An item of the filter screen was chosen by the user. */
    fun sendItemSelectedEvent(itemName: String) {
        EventBox.trackRequest(EventRequest.Builder("filter_item_selected").addData("item" to itemName).build())
    }

    /** The filter screen's result was applied, with the names of the applied items. */
    fun sendApplyEvent(filtersName: String) {
        EventBox.trackRequest(EventRequest.Builder("filter_apply").addData("filters" to filtersName).build())
    }
}
