package shared.modules.app.startup

import android.app.Application

/** Start step: module modules; each module that needs set-up at start joins here. */
object ModuleInitializer {
    /**
     * Does nothing: no module needs set-up at start.
     */
    @JvmStatic
    fun initialize(application: Application) {
    }
}
