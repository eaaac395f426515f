package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

/**
 * Body of the in-app product verify request.
 */
data class RemoteVerifyRequest(
    val userId: String,
    val appId: String,
    val productId: String,
    val purchaseToken: String
)
