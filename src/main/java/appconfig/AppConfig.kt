package appconfig

import com.elvalia.remoteconfiglib.RemoteConfigManager

/**
 * The app's settings that come from remote config; one instance per process.
 */
class AppConfig private constructor() {

    /** The version of the home page that remote config names ("" when it names none). */
    fun getHomePageVersion(): String = RemoteConfigManager.getString(KEY_HOME_PAGE_VERSION)

    companion object {
        private const val KEY_HOME_PAGE_VERSION = "home_page_version"
        // Created with the companion object, so every caller of getInstance shares this single
        // instance.
        private val instance = AppConfig()

        fun getInstance(): AppConfig = instance
    }
}
