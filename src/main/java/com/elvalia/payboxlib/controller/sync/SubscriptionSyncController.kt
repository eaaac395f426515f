package com.elvalia.payboxlib.controller.sync

import com.android.billingclient.api.BillingClient
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSource
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusRemoteDataSourceRequest
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubsStatusResult
import com.elvalia.payboxlib.api.subs.datasource.remote.status.SubscriptionStatusMapper

/**
 * Asks the server for the status of each subscription the store holds; the first with a positive
 * status wins. With no subscription in the store the result is an empty SubscriptionData.
 */
class SubscriptionSyncController internal constructor(
    private val remoteDataSource: SubsStatusRemoteDataSource,
    private val mapper: SubscriptionStatusMapper = SubscriptionStatusMapper()
) {

    internal suspend fun sync(): SubscriptionSyncResult {
        val purchases = try {
            BillingClient.queryPurchases(BillingClient.SUBS)
        } catch (exception: Exception) {
            return SubscriptionSyncResult.Failed(exception, SyncFailReason.BILLING_CLIENT_ERROR)
        }
        var subscriptionData = SubscriptionData()
        for (purchase in purchases) {
            val request = SubsStatusRemoteDataSourceRequest(purchase.purchaseToken, APP_PLATFORM)
            when (val result = remoteDataSource.status(request)) {
                is SubsStatusResult.Failed -> return SubscriptionSyncResult.Failed(
                    result.throwable,
                    SyncFailReason.SUBSCRIPTION_STATUS_ERROR
                )
                is SubsStatusResult.Success -> subscriptionData = mapper.toLocalModel(result)
            }
            if (subscriptionData.hasPositiveMainStatusCode()) break
        }
        return SubscriptionSyncResult.Synced(subscriptionData)
    }

    companion object {
        const val APP_PLATFORM = "android"
    }
}
