/*
 * Builds the home page configuration from a JSON string and keeps the last valid remote copy as a
 * fallback. Creating the provider starts a collector on the main thread that listens to remote
 * config sync status. On each completed sync, it validates the remote JSON and stores the raw text
 * in shared preferences. loadHomePageConfig tries the live remote value first, then the stored
 * copy, then the bundled asset, and parseHomePageConfig turns each candidate into a
 * HomePageConfig. cancelScope ends the collector.
 */
package com.elvalia.homepagelib.remoteconfig

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.elvalia.homepagelib.HomePageConfig
import com.elvalia.homepagelib.remoteconfig.model.HomePageRemoteConfig
import com.elvalia.homepagelib.remoteconfig.model.getButtonConfig
import com.elvalia.homepagelib.remoteconfig.model.getStoryDataList
import com.elvalia.homepagelib.remoteconfig.model.getTheme
import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.remoteconfiglib.SyncStatus
import errorreporting.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.nio.charset.Charset

class HomePageConfigProvider(private val context: Context) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main dispatcher runs
     * collection and preference writes on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val gson = Gson()
    private val preferences = context.getSharedPreferences("home_page", 0)

    init {
        // Runs before the caller can use the instance, so syncs that complete afterwards are
        // persisted without any extra call. Once cancelScope has been called, this instance stops
        // listening.
        fetchHomePageConfig()
    }

    /**
     * Returns the first source that parses. An invalid remote value falls through to preferences,
     * and then to the asset. If the asset cannot be read or parsed, the final !! throws a
     * NullPointerException instead of returning.
     */
    fun loadHomePageConfig(): HomePageConfig {
        //Remote Config First
        val remoteConfig = RemoteConfigManager.getString(HOME_PAGE_CONFIG_KEY)

        if (remoteConfig.isNotBlank()) {
            // A parse that yields null is treated the same as a parse that throws, so both fall
            // through to the next source.
            runCatching { parseHomePageConfig(remoteConfig) }.getOrNull()?.let {
                return it
            }
        }

        //Shared Preferences Second ( If there is a config before )
        preferences.getString(HOME_PAGE_CONFIG_PREFS_KEY, null)?.let { configFromShared ->
            runCatching { parseHomePageConfig(configFromShared) }.getOrNull()?.let {
                return it
            }
        }

        //Default from assets if error
        return runCatching { readConfigFromAssets()?.let { parseHomePageConfig(it) } }.getOrNull()!!
    }

    /**
     * Returns null when the JSON lacks either button section. Any Throwable from Gson or the model
     * mappers is reported and also turns into null, so callers only need a null check.
     */
    fun parseHomePageConfig(config: String): HomePageConfig? {
        return try {
            val homePageConfig = gson.fromJson(config, HomePageRemoteConfig::class.java)

            val theme = homePageConfig.getTheme()
            val storyDataList = homePageConfig.getStoryDataList(context)

            val mainButtons =
                homePageConfig.mainButtons?.getButtonConfig()
            val bottomButtons =
                homePageConfig.bottomButtons?.getButtonConfig(context)

            // Both button sets are mandatory, while theme and stories are passed on as the mappers
            // return them.
            if (mainButtons != null && bottomButtons != null) {
                HomePageConfig(
                    storyDataList = storyDataList,
                    buttonConfig = mainButtons,
                    bottomButtonConfig = bottomButtons,
                    mode = theme
                )
            } else {
                null
            }
        } catch (error: Throwable) {
            ErrorReporter.reportError(error)
            null
        }
    }

    fun readConfigFromAssets(): String? {
        return try {
            val inputStream = context.assets.open("homepage_remote_config.json")
            // The buffer is sized from available(), and a single read fills it before decoding as
            // UTF-8. Any exception is reported and gives null.
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            String(buffer, Charset.forName("UTF-8"))
        } catch (ex: Exception) {
            ErrorReporter.reportError(ex)
            null
        }
    }

    /**
     * Cancelling is permanent for this scope. The sync collector stops and cannot be restarted on
     * this instance.
     */
    fun cancelScope() {
        if (scope.isActive) {
            scope.cancel()
        }
    }

    /**
     * Collects indefinitely, so each COMPLETED emission repeats the read-validate-save cycle.
     * Other statuses are ignored.
     */
    private fun fetchHomePageConfig() {
        scope.launch {
            RemoteConfigManager.syncStatusFlow().collect { syncStatus ->
                when (syncStatus) {
                    SyncStatus.COMPLETED -> {
                        val config = RemoteConfigManager.getString(HOME_PAGE_CONFIG_KEY)
                        if (config.isNotBlank()) {
                            val parsedConfig = try {
                                parseHomePageConfig(config)
                            } catch (error: Throwable) {
                                ErrorReporter.reportError(error)
                                null
                            }

                            // Saves only JSON that parsed into a full config, so the preferences
                            // fallback always holds a value that parseHomePageConfig accepted when
                            // it was stored.
                            if (parsedConfig != null) {
                                preferences.edit {
                                    putString(HOME_PAGE_CONFIG_PREFS_KEY, config)
                                }
                            }
                        }

                    }
                    else -> {
                        //Not handled
                    }
                }
            }
        }
    }

    companion object {
        const val HOME_PAGE_CONFIG_KEY = "KEY_HOME_PAGE"
        const val HOME_PAGE_CONFIG_PREFS_KEY = "config"
    }
}
