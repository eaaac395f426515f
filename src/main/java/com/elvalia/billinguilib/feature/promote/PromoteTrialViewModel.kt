/*
 * Decides whether to offer the trial and drives its countdown. canShowPromoteTrial checks pro
 * status and the trial length from PayBox, and onPromoteTrialShown posts view states into LiveData
 * for the dialog.
 */
package com.elvalia.billinguilib.feature.promote

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.promote.PromoteTrialShowingState
import com.elvalia.payboxlib.PayBox
import com.elvalia.payboxlib.client.product.QueryResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import subscription.isAppPro

/**
 * The offer shows only to a user who is not pro, when the subscription has a free trial.
 */
class PromoteTrialViewModel(application: Application) : AndroidViewModel(application) {

    private val viewStateLiveData = MutableLiveData<PromoteTrialViewState>()

    /**
     * Queried once, on first read; a failed query, no product or a missing trial length all give
     * 0.
     */
    private val trialDays: Int by lazy {
        (PayBox.queryProducts(SubscriptionFragment.PRODUCT_ID) as? QueryResult.Success)
            ?.result?.products?.firstOrNull()?.trialDays ?: 0
    }

    fun getPromoteTrialViewStateLiveData(): LiveData<PromoteTrialViewState>? = viewStateLiveData

    /**
     * && stops at a pro user, so for that user this call never runs the product query.
     */
    fun canShowPromoteTrial(): Boolean = !isAppPro(getApplication()) && trialDays > 0

    fun getFreeTrialDays(): Int = trialDays

    /**
     * Counts down before the offer can be skipped.
     */
    fun onPromoteTrialShown() {
        viewModelScope.launch {
            // With COUNTDOWN_SECONDS at 3, states with 3, 2 and 1 follow one second apart, and
            // SKIPPABLE with 0 arrives about three seconds after the call; clearing the ViewModel
            // cancels the loop.
            for (secondsLeft in COUNTDOWN_SECONDS downTo 1) {
                viewStateLiveData.value = PromoteTrialViewState(PromoteTrialShowingState.COUNTING, secondsLeft)
                delay(1000)
            }
            viewStateLiveData.value = PromoteTrialViewState(PromoteTrialShowingState.SKIPPABLE, 0)
        }
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 3
    }
}
