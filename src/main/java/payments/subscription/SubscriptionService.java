/*
 * Declares the HTTP calls to the subscriptions backend for a Retrofit client: a POST that verifies
 * a Google purchase and a GET that reads a subscription's status. Each method takes a trailing
 * Continuation and returns Object, which is how a Kotlin suspend function appears from Java. Each
 * result is wrapped in Response, so callers see the HTTP status as well as the body.
 */
package payments.subscription;

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse;
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest;
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * All calls to Subscriptions backend is put in this interface
 * Verify subscriptions and get subscription status
 */

public interface SubscriptionService {

    @POST("/subscriptions/google/v2/verify")
    Object verifySubscription(
            @Body SubscriptionVerifyRequest subscriptionVerifyRequest,
            Continuation<? super Response<SubscriptionVerifyResponse>> continuation);

    /**
     * Both strings go into the query string, and Retrofit leaves out a parameter whose value is
     * null.
     */
    @GET("/subscriptions/status")
    Object getSubscriptionStatus(
            @Query("invoice_token") String invoiceToken,
            @Query("app_platform") String appPlatform,
            Continuation<? super Response<SubscriptionStatusResponse>> continuation);
}
