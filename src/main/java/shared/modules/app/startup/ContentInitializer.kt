package shared.modules.app.startup

import android.app.Application

/** Start step: content modules; each module that needs set-up at start joins here. */
object ContentInitializer {
    /**
     * Does nothing: no content module needs set-up at start.
     */
    @JvmStatic
    fun initialize(application: Application) {
    }
}
