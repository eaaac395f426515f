/*
 * Declares what a sender offers: plain and paywall events, user id and properties, session and
 * user-id flows, and reset. Its Builder gathers reporters and hands them to EventSenderImpl. It
 * also passes lists of interceptors and property providers, a logger config and a push token
 * config.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventInterceptor
import net.elvalia.analyticslib.eventbox.internal.push.PushTokenConfig
import net.elvalia.analyticslib.eventbox.internal.session.SessionState
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertyProvider
import logger.LoggerConfig

interface EventSender {

    fun sendEvent(eventRequest: EventRequest)

    fun sendProEvent(proEventRequest: ProEventRequest)

    fun setUserProperties(userProperties: Map<String, Any>)

    fun sessionFlow(): Flow<SessionState>

    fun reset()

    fun userIdFlow(): Flow<String?>

    fun setUserId(userId: String)

    class Builder(context: Context) {

        private val reporters = ArrayList<Reporter>()

        // Reporters are kept in the order they are added, and adding the same one twice keeps both
        // entries.
        fun addReporter(reporter: Reporter): Builder {
            reporters.add(reporter)
            return this
        }

        private val interceptors = ArrayList<EventInterceptor>()

        private val propertyProviders = ArrayList<UserPropertyProvider>()

        private var timer = LoggerConfig(false)

        private var pushSettings = PushTokenConfig()

        // The builder keeps only the application context, not the Context it was given.
        private val context: Context = context.applicationContext

        // Each call creates a new EventSenderImpl, but every instance gets this builder's own
        // lists, not copies.
        fun build(): EventSender {
            return EventSenderImpl(
                context,
                reporters,
                interceptors,
                propertyProviders,
                timer,
                pushTokenConfig = pushSettings
            )
        }
    }

}
