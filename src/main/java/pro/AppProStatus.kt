package pro

import android.content.Context
import com.elvalia.billinglib.SubscriptionPreferences
import kotlinx.coroutines.flow.Flow

object AppProStatus {
    fun isAppProAsFlow(context: Context): Flow<Boolean> = SubscriptionPreferences.isUserSubscribedAsFlow(context)
}

fun isAppProAsFlow(context: Context): Flow<Boolean> = AppProStatus.isAppProAsFlow(context)
