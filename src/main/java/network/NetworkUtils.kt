/*
 * Answers connectivity questions from the active network's capabilities. It keeps a debuggable
 * flag that initialize reads from the application info, and stores an on/off switch in a private
 * preferences file, off by default.
 */
package network

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {

    private const val PREFS_NAME = "network_utils"
    private const val KEY_ENABLED = "enabled"

    /**
     * Stays false until initialize is called.
     */
    private var debug = false

    fun initialize(context: Context) {
        debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    fun getInstance(): NetworkUtils = this

    fun isDebug(): Boolean = debug

    /**
     * Returns false when there is no connectivity service, no active network or no capabilities
     * for it. Otherwise it is true only if the network claims internet capability, which does not
     * prove the internet is reachable.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isConnectedToInternet(context: Context): Boolean = isNetworkAvailable(context)

    fun isOffline(context: Context): Boolean = !isNetworkAvailable(context)

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ENABLED, false)

    fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
    }
}
