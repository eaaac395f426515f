/*
 * Sends the promote sheet's events to EventBox as plain requests, one request for each call.
 */
package com.elvalia.dialogslib.promotefeature

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/** The promote sheet's opening and its button tap. */
object PromoteFeatureAnalytics {

    fun newFeatureWindowOpened() = send("new_feature_window_opened")

    fun continueClicked() = send("new_feature_continue_clicked")

    /**
     * Each event is built from its name alone, with no parameters.
     */
    private fun send(eventName: String) {
        EventBox.trackRequest(EventRequest.Builder(eventName).build())
    }
}
