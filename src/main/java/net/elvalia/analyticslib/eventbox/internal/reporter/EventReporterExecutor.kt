/*
 * Builds and runs the list of event reporters that each event request is forwarded to. create
 * turns every configured Reporter into a Firebase or MixPanel reporter, chosen by the type of its
 * reporterData. Each of these is wrapped in an acceptance policy built from that reporter's setup
 * and event conditions. A debugger reporter is then appended unconditionally. report hands the
 * same request to every reporter in list order, suspending on each one in turn.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import logger.LoggerConfig
import net.elvalia.analyticslib.eventbox.EventCondition
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.Reporter
import net.elvalia.analyticslib.eventbox.SetupCondition
import net.elvalia.analyticslib.eventbox.internal.checker.FirebaseChecker
import net.elvalia.analyticslib.eventbox.internal.checker.MixPanelChecker
import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.firebase.FirebaseEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.reporter.mixpanel.MixPanelEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.mixpanel.MixPanelEventReporterAcceptancePolicy
import net.elvalia.analyticslib.eventbox.internal.tools.ToolEventQueue
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource

internal class EventReporterExecutor(private val reporters: List<EventReporter>) {

    companion object {
        fun create(
            toolsInstanceProvider: ToolEventQueue,
            reporters: List<Reporter>,
            userDataSource: UserDataSource,
            logger: Logger,
            loggerConfig: LoggerConfig
        ): EventReporterExecutor {
            val collectedReporters = mutableListOf<EventReporter>()

            // Configured order is kept, so [MixPanel, EmptyReporterData] becomes MixPanel,
            // Firebase, then Debugger.
            reporters.forEach { reporter ->
                when (reporter.reporterData) {
                    is Reporter.ReporterData.EmptyReporterData -> {
                        // EmptyReporterData selects the Firebase reporter; no extra data is read
                        // for it.
                        collectedReporters.add(
                            createFirebaseReporter(
                                toolsInstanceProvider,
                                reporter.setupConditions,
                                reporter.eventConditions,
                                logger
                            )
                        )
                    }
                    is Reporter.ReporterData.MixPanel -> {
                        // Only the type of the MixPanel data is used here; its contents are not
                        // read.
                        collectedReporters.add(
                            createMixPanelReporter(
                                toolsInstanceProvider,
                                reporter.setupConditions,
                                reporter.eventConditions,
                                logger
                            )
                        )
                    }
                }
            }

            // This is added after the loop and without any condition, so even an empty reporters
            // list yields exactly one reporter, the debugger, and it always runs last.
            collectedReporters.add(
                createDebuggerReporter(
                    userDataSource,
                    logger,
                    loggerConfig
                )
            )

            return EventReporterExecutor(
                collectedReporters
            )
        }

        //region Private methods

        private fun createFirebaseReporter(
            toolsInstanceProvider: ToolEventQueue,
            setupConditions: List<SetupCondition>,
            eventConditions: List<EventCondition>,
            logger: Logger,
        ): FirebaseEventReporter {
            // The Firebase and MixPanel reporters receive the same ToolEventQueue; they differ in
            // their checker and policy class.
            return FirebaseEventReporter(
                toolsInstanceProvider,
                FirebaseEventReporterAcceptancePolicy(
                    FirebaseChecker(logger),
                    setupConditions,
                    eventConditions
                )
            )
        }

        private fun createMixPanelReporter(
            toolsInstanceProvider: ToolEventQueue,
            setupConditions: List<SetupCondition>,
            eventConditions: List<EventCondition>,
            logger: Logger
        ): MixPanelEventReporter {
            return MixPanelEventReporter(
                toolsInstanceProvider,
                MixPanelEventReporterAcceptancePolicy(
                    MixPanelChecker(logger),
                    setupConditions,
                    eventConditions
                )
            )
        }

        private fun createDebuggerReporter(
            userDataSource: UserDataSource,
            logger: Logger,
            loggerConfig: LoggerConfig
        ): DebuggerEventReporter {
            // The debugger policy depends only on loggerConfig, not on any reporter's setup or
            // event conditions.
            return DebuggerEventReporter(
                DebuggerEventReporterAcceptancePolicy(loggerConfig),
                userDataSource,
                logger
            )
        }
        //endregion
    }

    //region Api Methods

    suspend fun report(requestEvent: EventRequest) {
        // Reporters run sequentially, not concurrently; if one throws, the reporters after it do
        // not receive this request.
        reporters.forEach { reporter ->
            reporter.report(requestEvent)
        }
    }
    //endregion
}
