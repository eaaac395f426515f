/*
 * Serializable data model holding one subscription's invoice token, transaction, user, product and
 * status fields, each nullable and defaulting to null so partial records still deserialize.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

/**
 * User subs data model.
 */
@Serializable
data class SubscriptionData(
    val invoiceToken: String? = null,
    val transactionId: String? = null,
    val userId: String? = null,
    val productId: String? = null,
    val mainStatusCode: Float? = null,
    val statusType: StatusType? = null,
    val subStatusType: SubStatusType? = null,
) {
    /**
     * Null and zero both give false, while 0.5 gives true.
     */
    fun hasPositiveMainStatusCode() = (mainStatusCode != null) && mainStatusCode > 0
}
