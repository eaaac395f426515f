/*
 * Sends analytics events through EventBox under the caller's event name, with the request data
 * tagged with a type of either reward or no_reward.
 */
package analytics.rate

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

object AnalyticsEvents {

    fun sendNoRewardEvent(eventName: String) {
        EventBox.trackRequest(
            EventRequest.Builder(eventName)
                .addData("type" to "no_reward")
                .build()
        )
    }

    fun sendRewardEvent(eventName: String) {
        EventBox.trackRequest(
            EventRequest.Builder(eventName)
                .addData("type" to "reward")
                .build()
        )
    }
}
