package shared.modules.app.startup

import android.app.Application

/** Start step: settings modules; each module that needs set-up at start joins here. */
object SettingsInitializer {
    /**
     * Does nothing: no settings module needs set-up at start.
     */
    @JvmStatic
    fun initialize(application: Application) {
    }
}
