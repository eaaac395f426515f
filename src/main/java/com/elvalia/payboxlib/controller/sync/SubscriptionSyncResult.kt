/*
 * Models the outcome of one subscription sync: either the fetched subscription data, or the error
 * together with its failure reason.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal sealed class SubscriptionSyncResult {
    data class Synced(
        val subscriptionData: SubscriptionData
    ) : SubscriptionSyncResult()

    data class Failed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : SubscriptionSyncResult()
}
