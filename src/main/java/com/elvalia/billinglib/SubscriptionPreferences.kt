package com.elvalia.billinglib

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The one place the app's pro status is kept. Only a purchase or a restore that the purchase
 * server confirms sets it; every isAppPro / isAppProAsFlow spelling reads it from here.
 */
object SubscriptionPreferences {

    private const val PREFERENCES_NAME = "subscription_preferences"
    private const val KEY_SUBSCRIBED = "KEY_SUBSCRIBED"

    /**
     * Goes through applicationContext so no activity is held, and every caller reads the same
     * file.
     */
    private fun preferences(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun isUserSubscribed(context: Context): Boolean =
        preferences(context).getBoolean(KEY_SUBSCRIBED, false)

    @JvmStatic
    fun setSubscribed(context: Context, subscribed: Boolean) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        preferences(context).edit().putBoolean(KEY_SUBSCRIBED, subscribed).apply()
    }

    /**
     * Emits the current status, then every change.
     */
    fun isUserSubscribedAsFlow(context: Context): Flow<Boolean> = callbackFlow {
        val preferences = preferences(context)
        // Only this key triggers an emit; changes to other keys in the file are ignored.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_SUBSCRIBED) trySend(isUserSubscribed(context))
        }
        // Registered before the first send so a change between the two is not lost;
        // distinctUntilChanged drops any repeat this causes.
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(isUserSubscribed(context))
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}
