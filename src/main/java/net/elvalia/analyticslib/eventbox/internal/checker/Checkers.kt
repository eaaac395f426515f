package net.elvalia.analyticslib.eventbox.internal.checker

import net.elvalia.analyticslib.eventbox.internal.logger.Logger
import net.elvalia.analyticslib.eventbox.internal.tools.ToolEventQueue

/** Whether Firebase has been started; logs when an event finds it missing. */
internal class FirebaseChecker(private val logger: Logger) {
    /**
     * This runs for every event, so each event dropped for a missing tool logs one line.
     */
    fun isAvailable(tools: ToolEventQueue): Boolean =
        (tools.firebaseAnalytics != null).also { if (!it) logger.log("EventBox: Firebase is not started") }
}

/** Whether Mixpanel has been started; logs when an event finds it missing. */
internal class MixPanelChecker(private val logger: Logger) {
    fun isAvailable(tools: ToolEventQueue): Boolean =
        (tools.mixpanel != null).also { if (!it) logger.log("EventBox: Mixpanel is not started") }
}
