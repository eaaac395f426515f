package country

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The user's country: the SIM's, else the network's, else the locale's (upper case). */
object CountryCodeProvider {
    fun getCountryCode(context: Context): String {
        // as? yields null when there is no telephony service, and the code then falls through to
        // the locale.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val code = telephony?.simCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephony?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: Locale.getDefault().country
        // Locale.US keeps the upper-casing independent of the device's language.
        return code.uppercase(Locale.US)
    }
}
