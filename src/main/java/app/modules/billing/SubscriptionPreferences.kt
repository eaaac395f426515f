/*
 * Answers whether the user is pro by delegating to isAppPro.
 */
package app.modules.billing

import android.content.Context
import subscription.isAppPro

object SubscriptionPreferences {
    fun isUserPurchased(context: Context): Boolean = isAppPro(context)
}
