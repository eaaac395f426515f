/*
 * Models the state of a subscription operation as idle, loading, succeeded with data, or failed.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class SubscriptionResult {

    object Idle : SubscriptionResult()

    object Loading : SubscriptionResult()

    data class Success(
        val subscriptionData: SubscriptionData,
    ) : SubscriptionResult()

    /**
     * Even on failure, callers still get the previous subscription data alongside the error.
     */
    data class Failed(
        val staleSubscriptionData: SubscriptionData,
        val throwable: Throwable,
    ) : SubscriptionResult()
}
