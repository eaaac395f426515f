/*
 * Maps the repository's verify request onto the remote data source's request type, copying each of
 * the four fields by name unchanged.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.RemoteVerifyRequest

fun InAppProductRepositoryVerifyRequest.toRemoteVerifyRequest() : RemoteVerifyRequest {
    return RemoteVerifyRequest(
        userId = userId,
        appId = appId,
        productId = productId,
        purchaseToken = purchaseToken
    )
}
