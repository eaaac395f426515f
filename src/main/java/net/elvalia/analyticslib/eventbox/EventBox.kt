/*
 * Holds one sender for the whole process and passes every tracking, user and session call on to
 * it. initialize must run first. Until then, each other method throws IllegalStateException
 * through checkNotNull. trackEvent builds an EventRequest from the name and pairs before passing
 * it on, while trackRequest and trackProRequest pass their requests on as they are.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.session.SessionState

object EventBox {

    private var eventSender: EventSender? = null


    fun initialize(eventSender: EventSender) {
        // Only the first call sets the sender, and later calls are silently ignored, even with a
        // different sender.
        if (this.eventSender == null) {
            this.eventSender = eventSender
        }
    }

    /**
     * For example, trackEvent("open", "screen" to "home", "screen" to "menu") sends "open" with
     * eventData {screen=menu}, because a repeated key keeps its last value.
     */
    fun trackEvent(eventName: String, vararg values: Pair<String, Any>) {
        checkNotNull(eventSender) {
            "Did you forgot to add EventBox.initialize() in your Application onCreate()."
        }.sendEvent(
            EventRequest.Builder(eventName)
                .addDataItems(*values)
                .build()
        )
    }

    fun trackRequest(eventRequest: EventRequest) {

        checkNotNull(eventSender) {
            "Did you forgot to add EventBox.initialize() in your Application onCreate()."
        }.sendEvent(
            eventRequest
        )
    }

    fun reset() {
        checkNotNull(eventSender) {
            "Did you forgot to add EventBox.initialize() in your Application onCreate()."
        }.reset()
    }

    fun trackProRequest(proEventRequest: ProEventRequest) {
        checkNotNull(eventSender) {
            "Did you forgot to add EventBox.initialize() in your Application onCreate()."
        }.sendProEvent(proEventRequest)
    }

    fun setUserId(userID: String) {
        checkNotNull(eventSender) {
            "Call EventBox.initialize() in your Application onCreate()."
        }.setUserId(userID)
    }

    fun setUserProperties(userProperties: Map<String, Any>) {
        checkNotNull(eventSender) {
            "Call EventBox.initialize() in your Application onCreate()."
        }.setUserProperties(userProperties)
    }

    /**
     * The check runs when sessionFlow is called, not when the flow is collected, so calling it
     * before initialize throws at once.
     */
    fun sessionFlow(): Flow<SessionState> = checkNotNull(eventSender) {
        "Call EventBox.initialize() in your Application onCreate()."
    }.sessionFlow()

    fun userIdFlow(): Flow<String?> = checkNotNull(eventSender) {
        "Call EventBox.initialize() in your Application onCreate()."
    }.userIdFlow()

}
