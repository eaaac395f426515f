package net.elvalia.analyticslib.eventbox.internal.reporter

import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.SetupCondition

internal interface EventReporter {
    suspend fun report(eventRequest: EventRequest)
}

/** An event is reported when the tool is there, every setup condition holds and every event condition accepts it. */
internal fun acceptsEvent(
    toolAvailable: Boolean,
    setupConditions: List<SetupCondition>,
    eventConditions: List<EventCondition>,
    eventRequest: EventRequest
): Boolean = toolAvailable && setupConditions.all { it.isSatisfied() } && eventConditions.all { it.accepts(eventRequest) }
