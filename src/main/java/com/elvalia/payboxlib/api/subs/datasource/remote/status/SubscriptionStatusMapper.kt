/*
 * Turns a SubsStatusResult into the local SubscriptionData model, resolving the numeric status and
 * sub-status codes to enum entries by matching each entry's type value.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal class SubscriptionStatusMapper {

    fun toStatusType(
        result: SubsStatusResult.Success
    ): StatusType? {
        // The Float is truncated by toInt before comparing, so any fractional part is dropped; a
        // null code or no matching entry yields null.
        return result.status?.code?.toFloat()?.let { code ->
            StatusType.values().find { it.type == code.toInt() }
        }
    }

    fun toSubStatusType(
        result: SubsStatusResult.Success
    ): SubStatusType? {
        // Here type is widened to Float and compared exactly, so a fractional code matches no
        // entry, unlike toStatusType.
        return result.subStatus?.code?.toFloat()?.let { code ->
            SubStatusType.values().find { it.type.toFloat() == code }
        }
    }

    fun toLocalModel(
        result: SubsStatusResult
    ): SubscriptionData {
        return when (result) {
            is SubsStatusResult.Failed -> {
                // A default SubscriptionData is returned, so the failure cause is discarded.
                SubscriptionData()
            }
            is SubsStatusResult.Success -> {
                SubscriptionData(
                    invoiceToken = result.invoiceToken,
                    transactionId = result.transactionId,
                    userId = result.userId,
                    productId = result.productId,

                    mainStatusCode = result.mainStatusCode,
                    statusType = toStatusType(result),
                    subStatusType = toSubStatusType(result)
                )
            }
        }
    }
}
