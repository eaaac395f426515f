package pro

import android.content.Context
import kotlinx.coroutines.flow.Flow

/** Only the pro member its callers use; connectivity lives in network.NetworkUtils. */
object NetworkUtils {
    fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
}
