/*
 * Requests subscription status from SubscriptionAPI and folds every response, and any thrown
 * Exception, into a SubsStatusResult instead of letting it propagate.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import subscriptionapi.SubscriptionAPI

internal class SubsStatusRemoteDataSource(
    private val subscriptionAPI: SubscriptionAPI
) {

    suspend fun status(
        request: SubsStatusRemoteDataSourceRequest
    ): SubsStatusResult {
        return try {
            val response = subscriptionAPI.getSubsStatus(
                invoiceToken = request.invoiceToken,
                appPlatform = request.appPlatform
            )

            // A non-2xx reply becomes Failed, wrapping the HTTP status message in an
            // IllegalStateException.
            if (response.isSuccessful) {
                // body() can be null; it reaches the mapper unchecked.
                SubsStatusResponseMapper.toResult(response.body())
            } else {
                SubsStatusResult.Failed(
                    throwable = IllegalStateException(response.message())
                )
            }
        } catch (exception: Exception) {
            SubsStatusResult.Failed(
                throwable = exception
            )
        }
    }
}
