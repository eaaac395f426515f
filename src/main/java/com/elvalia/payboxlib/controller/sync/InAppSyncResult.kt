/*
 * Models the outcome of one in-app product sync: either the fetched product data, or the error
 * together with its failure reason.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

internal sealed class InAppSyncResult {
    data class Synced(
        val inAppProductData: InAppProductData
    ) : InAppSyncResult()

    data class Failed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : InAppSyncResult()
}
