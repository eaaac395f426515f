package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.controller.sync.SyncFailReason

/**
 * Result of a sync. The user is pro when the server reports a positive status for the
 * subscription or an in-app product was verified.
 */
sealed class SyncResult {

    class Success internal constructor(
        val subscriptionDataResponse: SubscriptionData,
        val inAppProductDataResponse: InAppProductData
    ) : SyncResult() {
        /**
         * Computed once, at construction. A null in-app product with a non-positive status gives
         * not pro.
         */
        val result = SyncData(
            isUserPro = subscriptionDataResponse.hasPositiveMainStatusCode() ||
                    inAppProductDataResponse.inAppProduct != null
        )
    }

    /**
     * The reason names the step that failed: the store query or the status call.
     */
    data class Failure(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : SyncResult()
}

data class SyncData(val isUserPro: Boolean)
