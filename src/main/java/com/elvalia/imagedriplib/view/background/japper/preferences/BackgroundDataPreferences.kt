/*
 * Persists a list of fetched ID strings in private SharedPreferences as one Gson JSON string;
 * setFetchedIds writes it, getFetchedIds parses it back and isFetchedBefore checks whether
 * anything was ever stored.
 */
package com.elvalia.imagedriplib.view.background.japper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BackgroundDataPreferences(appContext: Context) {

    companion object {
        private const val BACKGROUND_PREFERENCES_NAME = "BACKGROUND_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }

    private val backgroundDataPreferences: SharedPreferences =
        appContext.getSharedPreferences(BACKGROUND_PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    fun getFetchedIds(): MutableList<String> {
        val listString = backgroundDataPreferences.getString(KEY_FETCHED_IDS, null)

        return if (listString != null) {
            // Unparsable stored text falls back to an empty list instead of throwing.
            try {
                val type = object : TypeToken<List<String?>?>() {}.type
                gson.fromJson(listString, type)
            } catch (e: Exception) {
                mutableListOf()
            }
        } else {
            mutableListOf()
        }
    }

    fun isFetchedBefore(): Boolean {
        val listString = backgroundDataPreferences.getString(KEY_FETCHED_IDS, null)
        // An empty list is stored as "[]", so this becomes true after any save, even a save of no
        // IDs.
        return listString?.isNotEmpty() == true
    }

    fun setFetchedIds(ids: MutableList<String>) {
        val fetchedIdsString = gson.toJson(ids)
        // apply writes in the background, so the call returns before the value reaches disk.
        backgroundDataPreferences
            .edit()
            .putString(KEY_FETCHED_IDS, fetchedIdsString)
            .apply()
    }
}
