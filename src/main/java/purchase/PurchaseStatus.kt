package purchase

import android.content.Context
import kotlinx.coroutines.flow.Flow
import pro.AppProStatus

object PurchaseStatus {
    fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
}
