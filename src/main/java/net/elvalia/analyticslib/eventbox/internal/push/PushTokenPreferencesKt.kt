/*
 * Declares one preferences DataStore on Context, named push_token_preferences, plus the keys for
 * the last token, user id and send time sent.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import android.content.Context
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    name = "push_token_preferences"
)

internal val latestTokenSentKey = stringPreferencesKey("latestTokenSent")
internal val latestUserIdSentKey = stringPreferencesKey("latestUserIDSent")
internal val latestTimeSentKey = longPreferencesKey("latestTimeSent")
