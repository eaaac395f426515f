/*
 * Exposes the pro status as a flow by delegating to AppProStatus.
 */
package billing

import android.content.Context
import kotlinx.coroutines.flow.Flow
import pro.AppProStatus

fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
