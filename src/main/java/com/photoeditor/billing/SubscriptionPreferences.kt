/*
 * Reports premium status by passing the context to isAppPro.
 */
package com.photoeditor.billing

import android.content.Context
import subscription.isAppPro

object SubscriptionPreferences {
    @JvmStatic
    fun isPremium(context: Context): Boolean = isAppPro(context)
}
