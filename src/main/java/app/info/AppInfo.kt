/*
 * Reports the package name from the held Context and the constant platform label ANDROID.
 */
package app.info

import android.content.Context

class AppInfo(private val context: Context) {

    fun getPackageName(): String {
        return context.packageName
    }

    fun getPlatform(): String {
        return PLATFORM
    }

    private companion object {
        const val PLATFORM = "ANDROID"
    }
}
