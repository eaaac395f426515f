/*
 * Persists a list of string ids in private SharedPreferences as a single Gson-serialized JSON
 * array. setFetchedIds writes the array asynchronously through apply. getFetchedIds parses it
 * back, falling back to an empty list when nothing is stored or parsing throws. isFetchedBefore
 * only checks that some non-empty string is stored.
 */
package com.elvalia.imagedriplib.view.drip.japper.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DripDataPreferences(appContext: Context) {

    companion object {
        private const val DRIP_PREFERENCES_NAME = "DRIP_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }

    private val dripDataPreferences: SharedPreferences = appContext.getSharedPreferences(
            DRIP_PREFERENCES_NAME,
            Context.MODE_PRIVATE
    )
    private val gson = Gson()

    fun getFetchedIds(): List<String> {
        val fetchedIdsJson = dripDataPreferences.getString(KEY_FETCHED_IDS, null)
        return if (fetchedIdsJson != null) {
            // The TypeToken keeps the list's generic element type at runtime, which Gson needs to
            // deserialize a parameterized List.
            val type = object : TypeToken<List<String?>?>() {}.type
            try {
                gson.fromJson(fetchedIdsJson, type)
            } catch (ignored: Exception) {
                ArrayList()
            }
        } else {
            ArrayList()
        }
    }

    /**
     * An empty list is saved as "[]", a non-empty string, so it still counts as fetched.
     */
    fun isFetchedBefore(): Boolean = !dripDataPreferences.getString(KEY_FETCHED_IDS, null).isNullOrEmpty()

    fun setFetchedIds(ids: List<String>) {
        val fetchedIdsJson: String = gson.toJson(ids)
        dripDataPreferences.edit()
                .putString(KEY_FETCHED_IDS, fetchedIdsJson)
                .apply()
    }

}
