/*
 * Stores a list of string ids as one Gson-encoded JSON string in a private preferences file. All
 * three methods share one key, so reads reflect the last non-empty list saved.
 */
package com.elvalia.segmentationuilib.views.background.japper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.errorreport.ExceptionReporter

class BackgroundDataPreferences(appContext: Context) {
    private val backgroundDataPreferences: SharedPreferences =
        appContext.getSharedPreferences(BACKGROUND_PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val gson: Gson = Gson()

    fun isFetchedBefore(): Boolean {
        // An absent or empty stored string counts as never fetched.
        return !backgroundDataPreferences.getString(KEY_FETCHED_IDS, null).isNullOrEmpty()
    }

    fun getFetchedIds(): List<String> {
        var stringList: List<String> = ArrayList()
        backgroundDataPreferences.getString(KEY_FETCHED_IDS, null)?.let { idsJson ->
            stringList = try {
                val type = object : TypeToken<List<String>>() {}.type
                gson.fromJson<List<String>>(idsJson, type)
            } catch (e: Exception) {
                ArrayList()
            }
        }
        return stringList
    }

    fun setFetchedIds(ids: List<String>) {
        // An empty list is ignored, so it never clears ids saved earlier.
        if (ids.isEmpty()) return
        try {
            val idsJson = gson.toJson(ids)
            // apply updates the in-memory value at once and writes to disk in the background.
            backgroundDataPreferences.edit()
                .putString(KEY_FETCHED_IDS, idsJson).apply()
        } catch (t: Exception) {
            ExceptionReporter.report(t)
        }
    }


    companion object {
        private const val BACKGROUND_PREFERENCES_NAME = "BACKGROUND_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }
}
