package pro

import android.content.Context
import kotlinx.coroutines.flow.Flow

object ProUtils {
    fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
}
