/*
 * Sends each promote trial event (shown, no thanks, start) to EventBox with the item id as its one
 * parameter, item_id.
 */
package com.elvalia.billinguilib.feature.promote

import net.elvalia.analyticslib.eventbox.EventBox

object PromoteTrialAnalytics {

    fun notifyPromoteTrialShown(itemId: String) = send("promote_trial_shown", itemId)

    fun notifyPromoteTrialNoThanks(itemId: String) = send("promote_trial_no_thanks", itemId)

    fun notifyPromoteTrialStart(itemId: String) = send("promote_trial_start", itemId)

    private fun send(eventName: String, itemId: String) {
        EventBox.trackEvent(eventName, "item_id" to itemId)
    }
}
