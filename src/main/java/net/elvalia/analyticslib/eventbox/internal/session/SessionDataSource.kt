package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventRequest

internal class SessionDataSource(
    context: Context,
    scope: CoroutineScope
) {

    private val dataStore: DataStore<Preferences> = context.dataStore()
    private val mutableSessionFlag = MutableStateFlow(false)

    /**
     * Session flag turns true once the session count has been migrated and incremented.
     */
    val sessionFlag: Flow<Boolean> = mutableSessionFlag

    init {
        scope.launch {
            // Migration runs before the increment so that any migrated count is what gets
            // incremented. The flag is emitted last, so collectors only see true once the stored
            // count is final.
            migrateSessionCount()
            incrementSessionCount()
            mutableSessionFlag.emit(true)
        }
    }

    /**
     * An absent key reads as 0, which is the same value stored after the first session's
     * increment.
     */
    fun getSessionCount(): Flow<Long> = dataStore.data.map { preferences ->
        preferences[sessionCountKey()] ?: 0L
    }

    fun getSessionData(): Flow<SessionState> = getSessionCount().map { sessionCount ->
        SessionState(sessionCount, SessionMetadata.create())
    }

    /**
     * Migration of an older session count; there is no older count to read, so nothing is written.
     */
    private suspend fun migrateSessionCount() {
    }

    /**
     * Sends the myFirstOpen event when no session has been counted yet.
     */
    suspend fun sendMyFirstOpenEvent(sendEvent: suspend (EventRequest) -> Unit) {

        // Wait until first data emitted
        val count = getSessionCount().firstOrNull()

        // Send the event only if the session count is still zero
        count?.takeIf { it == 0L }?.let {
            // This is sent on every call made while the count is zero, not only once.
            sendEvent(EventRequest.Builder("myFirstOpen").build())
        }
    }

    /**
     * Increment session count
     */
    private suspend fun incrementSessionCount() {
        // A missing key counts as -1, so the first session stores 0 and the second stores 1.
        // Because of this, sendMyFirstOpenEvent sees zero both before and after the first
        // increment.
        dataStore.edit { preferences ->
            val currentCount = preferences[sessionCountKey()] ?: -1L
            val newCount = currentCount + 1L
            preferences[sessionCountKey()] = newCount
        }
    }
}
