/*
 * Reports events to Mixpanel. The policy requires Mixpanel to be started and every setup and event
 * condition to hold, and the reporter then passes the event name and data map to trackMap.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.mixpanel

import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SetupCondition
import net.elvalia.analyticslib.eventbox.internal.checker.MixPanelChecker
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.acceptsEvent
import net.elvalia.analyticslib.eventbox.internal.tools.ToolEventQueue

internal class MixPanelEventReporterAcceptancePolicy(
    private val checker: MixPanelChecker,
    private val setupConditions: List<SetupCondition>,
    private val eventConditions: List<EventCondition>
) {
    fun accepts(tools: ToolEventQueue, eventRequest: EventRequest) =
        acceptsEvent(checker.isAvailable(tools), setupConditions, eventConditions, eventRequest)
}

internal class MixPanelEventReporter(
    private val tools: ToolEventQueue,
    private val policy: MixPanelEventReporterAcceptancePolicy
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        if (!policy.accepts(tools, eventRequest)) return
        // The data map goes through as it is, with no type conversion or dropping of nulls, unlike
        // the Firebase bundle.
        tools.mixpanel?.trackMap(eventRequest.eventName, eventRequest.eventData)
    }
}
