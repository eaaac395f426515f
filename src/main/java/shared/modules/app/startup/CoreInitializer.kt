package shared.modules.app.startup

import android.app.Application
import com.elvalia.remoteconfiglib.RemoteConfigManager
import network.NetworkUtils

/** Start step: the core services that the other modules read (connectivity, remote config). */
object CoreInitializer {
    @JvmStatic
    fun initialize(application: Application) {
        // Runs before the other start steps, since their modules read these services.
        NetworkUtils.initialize(application)
        RemoteConfigManager.initialize()
    }
}
