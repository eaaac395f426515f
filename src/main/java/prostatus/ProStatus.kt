package prostatus

import android.content.Context
import kotlinx.coroutines.flow.Flow
import pro.AppProStatus

object ProStatus {
    fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
}
