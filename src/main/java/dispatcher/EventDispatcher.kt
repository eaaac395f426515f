/*
 * Converts purchase-screen requests into analytics event requests and records them in the shared
 * EventBuffer. EventDispatcher builds each event and hands it to BufferingSink, while
 * EventPublisher adds events that are already built straight to the same buffer.
 */
package dispatcher

import logger.EventBuffer
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.ProEventRequest

/** Where converted pro events are recorded. */
class BufferingSink(private val eventBuffer: EventBuffer) {
    fun accept(eventRequest: EventRequest) = eventBuffer.add(eventRequest)
}

/** Turns a purchase-screen request into the event that reporters get: pro_view, pro_continue or pro_success. */
class EventDispatcher(private val sink: BufferingSink) {

    fun toEventRequest(proEventRequest: ProEventRequest): EventRequest {
        val name = when (proEventRequest) {
            is ProEventRequest.ProView -> "pro_view"
            is ProEventRequest.ProContinue -> "pro_continue"
            is ProEventRequest.ProSuccess -> "pro_success"
        }
        // source and paywall_id are always set; the optional filter and test keys, and the
        // purchase keys, are added only when present.
        val data = mutableMapOf<String, Any>("source" to proEventRequest.source, "paywall_id" to proEventRequest.paywallId)
        proEventRequest.filter?.let { data["filter"] = it }
        proEventRequest.testId?.let { data["test_id"] = it }
        proEventRequest.testGroup?.let { data["test_group"] = it }
        if (proEventRequest is ProEventRequest.ProSuccess) {
            data["product_id"] = proEventRequest.productId
            data["token"] = proEventRequest.token
        }
        // eventData is merged last, so any key in it replaces the same key set above, for example
        // a custom source.
        proEventRequest.eventData?.let { data.putAll(it) }
        return EventRequest.Builder(name).addDataMap(data).build().also(sink::accept)
    }
}

/** Records each standard event as it is sent. */
class EventPublisher(private val eventBuffer: EventBuffer) {
    fun publish(eventRequest: EventRequest) = eventBuffer.add(eventRequest)
}
