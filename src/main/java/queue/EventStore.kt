package queue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import net.elvalia.analyticslib.eventbox.EventRequest

sealed class EventStoreState {
    object Empty : EventStoreState()
    data class Pending(val events: List<EventRequest>) : EventStoreState()
}

/** Events held until the analytics tools are ready. */
class EventStore {

    private val stored = MutableStateFlow<List<EventRequest>>(emptyList())

    fun add(eventRequest: EventRequest) = stored.update { it + eventRequest }

    fun clear() = stored.update { emptyList() }

    fun events(): Flow<EventStoreState> =
        stored.map { if (it.isEmpty()) EventStoreState.Empty else EventStoreState.Pending(it) }
}
