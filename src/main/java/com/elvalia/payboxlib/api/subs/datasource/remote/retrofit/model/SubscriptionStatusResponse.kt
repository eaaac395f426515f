/*
 * Gson models of the subscription status reply: the body wraps one data object whose fields come
 * from snake_case JSON keys. Each field is nullable, so a key the server leaves out arrives as
 * null instead of failing the parse.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of GET /subscriptions/status.
 */
data class SubscriptionStatusResponse(
    @SerializedName("data") val data: SubscriptionStatusResponseData?
)

/**
 * SubsStatusResponseMapper copies every field of this object unchanged, nulls included.
 */
data class SubscriptionStatusResponseData(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("transaction_id") val transactionId: String?,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("main_status_code") val mainStatusCode: Float?,
    @SerializedName("status") val status: SubscriptionStatus?,
    @SerializedName("sub_status") val subStatus: SubscriptionStatus?
)
