/*
 * Turns a status reply into a SubsStatusResult: no body or no data object gives Failed, otherwise
 * every field is copied unchanged, nulls included.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse

internal object SubsStatusResponseMapper {

    fun toResult(body: SubscriptionStatusResponse?): SubsStatusResult {
        // The single Elvis return covers both a null body and a body whose data is null.
        val data = body?.data
            ?: return SubsStatusResult.Failed(IllegalStateException("Empty subscription status body"))
        return SubsStatusResult.Success(
            userId = data.userId,
            invoiceToken = data.invoiceToken,
            transactionId = data.transactionId,
            productId = data.productId,
            mainStatusCode = data.mainStatusCode,
            status = data.status,
            subStatus = data.subStatus
        )
    }
}
