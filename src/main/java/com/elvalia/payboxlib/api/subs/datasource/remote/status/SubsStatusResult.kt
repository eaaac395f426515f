/*
 * Status query outcome: Success with nullable fields from the reply, or Failed holding the cause.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatus

internal sealed class SubsStatusResult {

    data class Success(
        val userId: String?,
        val invoiceToken: String?,
        val transactionId: String?,
        val productId: String?,

        val mainStatusCode: Float?,
        val status: SubscriptionStatus?,
        val subStatus: SubscriptionStatus?
    ) : SubsStatusResult()

    /**
     * Used both for non-2xx replies and for caught exceptions.
     */
    data class Failed(
        val throwable: Throwable
    ) : SubsStatusResult()
}
