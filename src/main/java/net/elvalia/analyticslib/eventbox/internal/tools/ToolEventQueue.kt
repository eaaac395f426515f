/*
 * Holds the analytics tool instances that the reporters and ToolActionExecutor share, and reads as
 * null for any tool not started. start goes through the reporters, creates Firebase Analytics or a
 * Mixpanel instance for each, and then marks the queue ready. Readers check the nullable fields,
 * so an action aimed at a tool that is not started does nothing for that tool.
 */
package net.elvalia.analyticslib.eventbox.internal.tools

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.elvalia.analyticslib.eventbox.Reporter

/**
 * Starts the analytics tools that the reporters name (Firebase for empty reporter data, Mixpanel for a token) and
 * tells when they are ready.
 */
internal class ToolEventQueue {

    private val ready = MutableStateFlow(false)

    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    var mixpanel: MixpanelAPI? = null
        private set

    fun start(context: Context, reporters: List<Reporter>) {
        // With two Mixpanel reporters the later token wins, because each assignment replaces the
        // field.
        reporters.forEach { reporter ->
            when (val data = reporter.reporterData) {
                is Reporter.ReporterData.EmptyReporterData -> firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                is Reporter.ReporterData.MixPanel -> mixpanel = MixpanelAPI.getInstance(context, data.token, false)
            }
        }
        // Becomes true only after every reporter has been handled, even for an empty list; nothing
        // here sets it back to false.
        ready.value = true
    }

    fun readyFlow(): StateFlow<Boolean> = ready
}

internal sealed class ToolAction {
    data class SetUserId(val userId: String?) : ToolAction()
    data class SetUserProperties(val userProperties: Map<String, Any?>) : ToolAction()
}

/** Hands the user id and user properties to each started tool. */
internal class ToolActionExecutor private constructor(private val tools: ToolEventQueue) {

    fun execute(toolAction: ToolAction) {
        when (toolAction) {
            is ToolAction.SetUserId -> {
                tools.firebaseAnalytics?.setUserId(toolAction.userId)
                // A null id clears Firebase's user id but leaves Mixpanel's identity as it was.
                toolAction.userId?.let { tools.mixpanel?.identify(it) }
            }
            is ToolAction.SetUserProperties -> toolAction.userProperties.forEach { (key, value) ->
                tools.firebaseAnalytics?.setUserProperty(key, value?.toString())
                // Each property is registered with Mixpanel on its own as a one-entry super
                // property map. Firebase receives values as strings, and a null value is passed as
                // null.
                tools.mixpanel?.registerSuperPropertiesMap(mapOf(key to value))
            }
        }
    }

    companion object {
        fun create(toolEventQueue: ToolEventQueue, reporters: List<Reporter>) = ToolActionExecutor(toolEventQueue)
    }
}
