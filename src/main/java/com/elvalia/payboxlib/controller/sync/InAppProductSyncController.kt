package com.elvalia.payboxlib.controller.sync

import com.android.billingclient.api.BillingClient
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProduct
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductLocalDataSource

/**
 * Keeps the in-app product the store holds only when it was verified before; with none the
 * result is an empty InAppProductData.
 */
class InAppProductSyncController internal constructor(
    private val localDataSource: InAppProductLocalDataSource
) {

    internal suspend fun sync(): InAppSyncResult {
        val purchases = try {
            BillingClient.queryPurchases(BillingClient.INAPP)
        } catch (exception: Exception) {
            return InAppSyncResult.Failed(exception, SyncFailReason.BILLING_CLIENT_ERROR)
        }
        val verified = purchases.firstOrNull { localDataSource.isInAppProductVerified(it.productId) }
        val data = InAppProductData(verified?.let { InAppProduct(it.productId, it.purchaseToken) })
        localDataSource.saveInAppProductData(data)
        return InAppSyncResult.Synced(data)
    }
}
