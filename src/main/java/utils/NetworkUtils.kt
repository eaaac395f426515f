package utils

import android.content.Context
import kotlinx.coroutines.flow.Flow
import pro.AppProStatus
import subscription.isAppPro as isSubscribed

/** Only the pro members its callers use; connectivity lives in network.NetworkUtils. */
object NetworkUtils {
    /**
     * The import alias matters: an unqualified isAppPro here would call this member again.
     */
    fun isAppPro(context: Context): Boolean = isSubscribed(context)

    fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
}
