/*
 * Stores one JSON string in a private SharedPreferences file under a single key, so each save
 * replaces the last one.
 */
package com.elvalia.homepagelib.template.internal.json.datasource.remote

import android.content.Context

/**
 * Keeps the last remote template that parsed.
 */
internal class JsonRemoteConfigPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("hpt_remote_config_json", Context.MODE_PRIVATE)

    /**
     * apply() writes asynchronously and reports no failure to the caller.
     */
    fun saveJson(json: String) {
        preferences.edit().putString(KEY_JSON, json).apply()
    }

    /**
     * Returns null until a save has happened.
     */
    fun getCachedJson(): String? = preferences.getString(KEY_JSON, null)

    private companion object {
        const val KEY_JSON = "cached_json"
    }
}
