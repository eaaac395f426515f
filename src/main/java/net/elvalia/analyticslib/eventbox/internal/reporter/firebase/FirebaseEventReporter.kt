/*
 * Reports events to Firebase Analytics. The policy combines Firebase's availability with the setup
 * and event conditions through acceptsEvent. The reporter turns the event data into a Bundle and
 * logs it under the event name.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.firebase

import android.os.Bundle
import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SetupCondition
import net.elvalia.analyticslib.eventbox.internal.checker.FirebaseChecker
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.acceptsEvent
import net.elvalia.analyticslib.eventbox.internal.tools.ToolEventQueue

internal class FirebaseEventReporterAcceptancePolicy(
    private val checker: FirebaseChecker,
    private val setupConditions: List<SetupCondition>,
    private val eventConditions: List<EventCondition>
) {
    fun accepts(tools: ToolEventQueue, eventRequest: EventRequest) =
        acceptsEvent(checker.isAvailable(tools), setupConditions, eventConditions, eventRequest)
}

internal class FirebaseEventReporter(
    private val tools: ToolEventQueue,
    private val policy: FirebaseEventReporterAcceptancePolicy
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        // The checker logs when Firebase is not started, so a rejected event can still leave a log
        // line.
        if (!policy.accepts(tools, eventRequest)) return
        val bundle = Bundle()
        // Whole numbers go in as Long and fractional ones as Double, so an Int 3 and a Long 3
        // arrive alike. Booleans and any other values become strings; true becomes "true".
        eventRequest.eventData.forEach { (key, value) ->
            when (value) {
                is Long -> bundle.putLong(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Boolean -> bundle.putString(key, value.toString())
                // Null values are left out of the bundle.
                null -> Unit
                else -> bundle.putString(key, value.toString())
            }
        }
        // The policy above has already required firebaseAnalytics to be non-null; the ?. only
        // satisfies the nullable type.
        tools.firebaseAnalytics?.logEvent(eventRequest.eventName, bundle)
    }
}
