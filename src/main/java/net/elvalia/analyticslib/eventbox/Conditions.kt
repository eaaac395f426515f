package net.elvalia.analyticslib.eventbox

/** A condition a reporter needs before it reports anything (e.g. a consent given). */
fun interface SetupCondition {
    fun isSatisfied(): Boolean
}

/** A condition each event must meet to reach a reporter. */
fun interface EventCondition {
    /**
     * One false answer keeps the event from that reporter.
     */
    fun accepts(eventRequest: EventRequest): Boolean
}
