/*
 * Creates one BillingManager per ViewModel from the Application; release passes straight through
 * to it.
 */
package app.billing.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import billing.BillingManager

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    val billing = BillingManager(application)

    fun release() {
        billing.release()
    }
}
