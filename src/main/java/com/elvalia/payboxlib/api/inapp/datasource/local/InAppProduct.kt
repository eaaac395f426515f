/*
 * Product and token of a verified in-app purchase; missing fields default to null.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class InAppProduct(
    val productId: String? = null,
    val purchaseToken: String? = null
)
