/*
 * Session values, and the DataStore file that keeps the session count.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** How many sessions came before this one, and when this one started. */
data class SessionState(val sessionCount: Long, val metadata: SessionMetadata)

data class SessionMetadata(val startTimeMillis: Long) {
    companion object {
        /**
         * Set once per process when the class is first used, so every create() in the same process
         * returns the same start time.
         */
        private val processStart = System.currentTimeMillis()

        fun create() = SessionMetadata(processStart)
    }
}

private val Context.sessionDataStore by preferencesDataStore(name = "eventbox_session")

/**
 * Going through applicationContext ties the DataStore to the same Context whichever Context a
 * caller passes.
 */
internal fun Context.dataStore(): DataStore<Preferences> = applicationContext.sessionDataStore

internal fun sessionCountKey() = longPreferencesKey("sessionCount")
