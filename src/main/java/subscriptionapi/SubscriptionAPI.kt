package subscriptionapi

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse
import payments.subscription.SubscriptionService
import retrofit2.Response

/**
 * The subscription server's calls as payboxlib makes them, over the Retrofit SubscriptionService.
 */
class SubscriptionAPI(private val subscriptionService: SubscriptionService) {

    /**
     * The Retrofit Response comes back as is: an HTTP error status does not throw, so callers
     * check it.
     */
    suspend fun getSubsStatus(
        invoiceToken: String,
        appPlatform: String
    ): Response<SubscriptionStatusResponse> =
        subscriptionService.getSubscriptionStatus(invoiceToken, appPlatform)
}
