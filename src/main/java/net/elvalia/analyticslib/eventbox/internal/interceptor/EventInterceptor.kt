package net.elvalia.analyticslib.eventbox.internal.interceptor

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource

/** Changes an event on its way to the reporters. */
fun interface EventInterceptor {
    suspend fun intercept(eventRequest: EventRequest): EventRequest
}

/** Adds the session number to every event. */
internal class DefaultEventBoxInterceptor(private val sessionDataSource: SessionDataSource) : EventInterceptor {
    /**
     * This suspends until the session count flow gives its first value.
     */
    override suspend fun intercept(eventRequest: EventRequest): EventRequest =
        eventRequest.toBuilder().addData("session_count" to sessionDataSource.getSessionCount().first()).build()
}

internal object EventInterceptorMerger {
    /** The default interceptor runs first, so the app's own interceptors see (and may change) its data. */
    fun merge(userInterceptors: List<EventInterceptor>, defaultInterceptor: EventInterceptor): List<EventInterceptor> =
        listOf(defaultInterceptor) + userInterceptors
}

internal class InterceptorExecutor(private val eventInterceptors: List<EventInterceptor>) {
    /**
     * Each interceptor gets the previous one's output in list order. An empty list returns the
     * request unchanged.
     */
    suspend fun intercept(eventRequest: EventRequest): EventRequest =
        eventInterceptors.fold(eventRequest) { request, interceptor -> interceptor.intercept(request) }
}
