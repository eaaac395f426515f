/*
 * Keeps the home page settings in a StateFlow seeded from shared preferences; saving writes the
 * preferences, then sets the flow, so both getters emit the new value. One instance per process is
 * built by getInstance or initialize, and homePageTypeFlow reads it statically.
 */
package com.elvalia.homepagelib.settings

import android.content.Context
import androidx.core.content.edit
import com.elvalia.homepagelib.HomePageType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The home page settings, kept in shared preferences; one instance per process.
 */
class SettingsDataSource private constructor(context: Context) {

    private val preferences = context.getSharedPreferences("home_page_settings", Context.MODE_PRIVATE)
    /**
     * Read once at construction: a missing type key gives OLD, while a stored name matching no
     * HomePageType makes valueOf throw.
     */
    private val settings = MutableStateFlow(
        SettingsData(
            homePageType = HomePageType.valueOf(preferences.getString(KEY_TYPE, null) ?: HomePageType.OLD.name),
            remoteConfigurable = preferences.getBoolean(KEY_REMOTE_CONFIGURABLE, true)
        )
    )

    fun settingsDataFlow(): Flow<SettingsData> = settings

    fun getSettings(): Flow<SettingsData> = settings

    suspend fun saveSettingsData(settingsData: SettingsData) {
        // The default edit uses apply, writing to disk in the background.
        preferences.edit {
            putString(KEY_TYPE, settingsData.homePageType.name)
            putBoolean(KEY_REMOTE_CONFIGURABLE, settingsData.remoteConfigurable)
        }
        settings.value = settingsData
    }

    companion object {
        private const val KEY_TYPE = "home_page_type"
        private const val KEY_REMOTE_CONFIGURABLE = "remote_configurable"

        @Volatile
        private var instance: SettingsDataSource? = null

        fun initialize(appContext: Context) {
            getInstance(appContext)
        }

        /**
         * Called before any instance exists, this gives a flow of OLD alone, which never sees
         * later settings.
         */
        fun homePageTypeFlow(): Flow<HomePageType> =
            instance?.settings?.map { it.homePageType } ?: flowOf(HomePageType.OLD)

        fun getInstance(appContext: Context): SettingsDataSource =
            instance ?: synchronized(this) {
                instance ?: SettingsDataSource(appContext.applicationContext).also { instance = it }
            }
    }
}
