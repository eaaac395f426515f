/*
 * Logs events for debugging. The policy reads the logger config, and when it allows, the reporter
 * writes the current user id, the event name and the event data to the Logger.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter.debugger

import kotlinx.coroutines.flow.first
import logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.reporter.EventReporter
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class DebuggerEventReporterAcceptancePolicy(private val loggerConfig: LoggerConfig) {
    /**
     * Read on every report rather than once, so a change to the config applies from the next event
     * on.
     */
    fun accepts() = loggerConfig.isEnabled
}

/** Logs each event with the user id, when the logger config asks for it. */
internal class DebuggerEventReporter(
    private val policy: DebuggerEventReporterAcceptancePolicy,
    private val userDataSource: UserDataSource,
    private val logger: Logger
) : EventReporter {
    override suspend fun report(eventRequest: EventRequest) {
        if (!policy.accepts()) return
        // first() takes the user id current at report time; a missing id prints as null.
        logger.log("EventBox [${userDataSource.userIdFlow().first()}] ${eventRequest.eventName} ${eventRequest.eventData}")
    }
}
