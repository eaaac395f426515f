/*
 * Maps the sealed outcomes of the subscription and in-app sync controllers onto the public
 * SyncResult. Each method calls sync() on the controllers passed in, then turns Synced into
 * Success and Failed into Failure. The class keeps no state between calls. When only one kind of
 * product is synced, the other half of Success is filled with an empty data object.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * This class is responsible for syncing subscription and in-app products
 * and combining them into a [SyncResult].
 */
class SyncController {

    /**
     * Runs the subscription sync first and the in-app sync only after it returns. Both always run,
     * even when the first one fails.
     */
    suspend fun syncAll(
        syncInAppProduct: InAppProductSyncController,
        syncSubscription: SubscriptionSyncController
    ): SyncResult {

        // These are set only by a failed sync, and a non-null throwable is what selects Failure at
        // the end.
        var throwable: Throwable? = null
        var syncError: SyncFailReason? = null

        val subscriptionDataResponse = when (val syncResult = syncSubscription.sync()) {
            is SubscriptionSyncResult.Failed -> {
                throwable = syncResult.throwable
                syncError = syncResult.syncFailReason
                // This empty placeholder lets the in-app step still run. It is never returned,
                // because any failure ends in Failure.
                SubscriptionData()
            }
            is SubscriptionSyncResult.Synced -> {
                syncResult.subscriptionData
            }
        }

        // A subscription failure takes precedence over an in-app failure.
        val inAppProductResponse = when (val syncResult = syncInAppProduct.sync()) {
            is InAppSyncResult.Failed -> {
                throwable = throwable ?: syncResult.throwable
                syncError = syncError ?: syncResult.syncFailReason
                InAppProductData()
            }
            is InAppSyncResult.Synced -> {
                syncResult.inAppProductData
            }
        }

        // Success needs both syncs to succeed. If subscriptions sync but in-app products fail, the
        // synced subscription data is dropped and only the in-app error is returned.
        return if (throwable == null) {
            return SyncResult.Success(
                subscriptionDataResponse,
                inAppProductDataResponse = inAppProductResponse
            )
        } else {
            return SyncResult.Failure(
                throwable = throwable ?: Throwable(),
                syncFailReason = syncError ?: SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    /**
     * Syncs in-app products alone. On success it returns an empty SubscriptionData alongside the
     * fetched products.
     */
    suspend fun syncInAppProduct(
        syncInAppProduct: InAppProductSyncController
    ): SyncResult {
        return when (val syncResult = syncInAppProduct.sync()) {
            is InAppSyncResult.Failed -> {
                SyncResult.Failure(
                    throwable = syncResult.throwable,
                    syncFailReason = syncResult.syncFailReason
                )
            }
            is InAppSyncResult.Synced -> {
                SyncResult.Success(
                    subscriptionDataResponse = SubscriptionData(),
                    inAppProductDataResponse = syncResult.inAppProductData
                )
            }
        }
    }

    /**
     * Syncs subscriptions alone. On success it returns InAppProductData(null) as the in-app half.
     */
    suspend fun syncSubscription(
        syncSubscription: SubscriptionSyncController
    ): SyncResult {
        return when (val syncResult = syncSubscription.sync()) {
            is SubscriptionSyncResult.Failed -> {
                SyncResult.Failure(
                    throwable = syncResult.throwable,
                    syncFailReason = syncResult.syncFailReason
                )
            }
            is SubscriptionSyncResult.Synced -> {
                SyncResult.Success(
                    subscriptionDataResponse = syncResult.subscriptionData,
                    inAppProductDataResponse = InAppProductData(null)
                )
            }
        }
    }
}
