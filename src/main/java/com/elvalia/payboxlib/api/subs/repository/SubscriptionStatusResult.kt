/*
 * Gives the same four states for a status lookup: idle and loading are singletons, while success
 * and failure carry subscription data.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class SubscriptionStatusResult {

    /**
     * Operation is in idle.
     */
    object Idle : SubscriptionStatusResult()

    /**
     * Operation is in loading.
     */
    object Loading : SubscriptionStatusResult()

    data class Success(val subscriptionData: SubscriptionData) : SubscriptionStatusResult()

    /**
     * On failure, the earlier data is kept along with its cause.
     */
    data class Failed(val staleSubscriptionData: SubscriptionData, val throwable: Throwable) : SubscriptionStatusResult()
}
