/*
 * Stores the list of fetched shape ids as a single Gson JSON string in private SharedPreferences.
 * setFetchedIds writes the list, getFetchedIds reads it back and returns an empty list when data
 * is missing or cannot be parsed, and isFetchedBefore only checks whether any string is stored.
 */
package com.elvalia.segmentationuilib.views.spiral.japper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import e.h.n.ExceptionReporter

class ShapeDataPreferences(appContext: Context) {

    companion object {
        private const val SHAPE_PREFERENCES_NAME = "SHAPE_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }

    private val shapeDataPreferences: SharedPreferences =
        appContext.getSharedPreferences(SHAPE_PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun setFetchedIds(ids: List<String>) {
        // An empty list is ignored, so the stored ids and isFetchedBefore stay as they were.
        if (ids.isEmpty()) {
            return
        }
        try {
            // apply updates the in-memory map at once and writes to disk in the background.
            shapeDataPreferences.edit().putString(KEY_FETCHED_IDS, gson.toJson(ids))
                .apply()
        } catch (e: Exception) {
            ExceptionReporter.Companion.report(e)
        }
    }

    fun getFetchedIds(): List<String> {
        val idsJson = shapeDataPreferences.getString(KEY_FETCHED_IDS, null)
        return if (idsJson != null) {
            try {
                gson.fromJson<List<String>>(
                    idsJson,
                    object : TypeToken<List<String?>?>() {}.type
                )
            } catch (e: Exception) {
                // Parse failures return an empty list and, unlike writes, are not reported.
                ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    fun isFetchedBefore(): Boolean {
        val idsJson = shapeDataPreferences.getString(KEY_FETCHED_IDS, null)
        // The stored JSON is not parsed here, only checked for presence.
        return !idsJson.isNullOrEmpty()
    }
}
