package logger

import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger

/**
 * The last [capacity] events and log lines of EventBox, oldest first, for debugging.
 */
class EventBuffer(private val capacity: Int = 100) : Logger {

    private val lines = ArrayDeque<String>()

    @Synchronized
    override fun log(message: String) {
        // At capacity the oldest line goes first, so at most capacity lines are kept.
        if (lines.size == capacity) lines.removeFirst()
        lines.addLast(message)
    }

    fun add(eventRequest: EventRequest) = log("${eventRequest.eventName} ${eventRequest.eventData}")

    @Synchronized
    fun lines(): List<String> = lines.toList()
}
