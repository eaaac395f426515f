/*
 * Returns the country code of the first configured locale. Android N and later use the locale
 * list, while earlier versions use the single locale field.
 */
package app.locale

import android.content.Context
import android.os.Build

object CountryResolver {

    fun resolveCountry(context: Context): String {
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }

        return locale.country
    }
}
