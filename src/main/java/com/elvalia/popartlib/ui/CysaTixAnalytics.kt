/*
 * Reports analytics events by building a named EventRequest and passing it straight to
 * EventBox.trackRequest. The item events carry an item_id, while the lib_ events carry no item
 * data. Each call builds its own request, so no state is shared between calls and they can be made
 * in any order.
 */
package com.elvalia.popartlib.ui

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The lib_ events share module "cysatix" and ref "home".
 */
object CysaTixAnalytics {

    /**
     * Sends the raw filterId as item_id, unlike sendItemSaved, which appends the mode.
     */
    fun sendItemClicked(
        filterId: String,
    ) {
        val event = EventRequest.Builder("pop_art_item_clicked")
            .addData("item_id" to filterId)
            .build()
        EventBox.trackRequest(event)
    }

    fun sendItemSaved(filterId: String, mode: String) {
        // The two strings are joined with no separator, so filterId "f1" with mode "hd" gives
        // item_id "f1hd".
        val itemId = filterId + mode

        val event = EventRequest.Builder("pop_art_item_saved")
            .addData("item_id" to itemId)
            .build()
        EventBox.trackRequest(event)
    }

    fun sendApplyEvent() {
        val event = EventRequest.Builder("lib_apply")
            .addData("module" to "cysatix")
            .addData("ref" to "home")
            .build()

        EventBox.trackRequest(event)
    }

    fun sendErrorEvent() {
        val event = EventRequest.Builder("lib_error")
            .addData("module" to "cysatix")
            .addData("ref" to "home")
            .build()

        EventBox.trackRequest(event)
    }

    fun sendCancelEvent() {
        val event = EventRequest.Builder("lib_cancel")
            .addData("module" to "cysatix")
            .addData("ref" to "home")
            .build()

        EventBox.trackRequest(event)
    }


    fun sendClickEvent() {
        val event = EventRequest.Builder("lib_click")
            .addData("module" to "cysatix")
            .addData("ref" to "home")
            .build()

        EventBox.trackRequest(event)
    }
}
