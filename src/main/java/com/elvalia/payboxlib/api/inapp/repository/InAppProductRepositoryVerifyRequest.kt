/*
 * Carries the four identifiers needed to verify one in-app purchase.
 */
package com.elvalia.payboxlib.api.inapp.repository

data class InAppProductRepositoryVerifyRequest(
    val userId: String,
    val appId: String,
    val productId: String,
    val purchaseToken: String
)
