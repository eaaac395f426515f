/*
 * Answers whether the user is pro from the billing library's subscription preferences.
 */
package subscription

import android.content.Context
import com.elvalia.billinglib.SubscriptionPreferences

fun isAppPro(context: Context): Boolean = SubscriptionPreferences.isUserSubscribed(context)
