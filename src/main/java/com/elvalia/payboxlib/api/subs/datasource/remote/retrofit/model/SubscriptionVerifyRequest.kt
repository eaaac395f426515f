package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

/**
 * Body of POST /subscriptions/google/v2/verify.
 */
internal data class SubscriptionVerifyRequest(
    @SerializedName("user_id") val userId: String,
    @SerializedName("app_id") val appId: String,
    @SerializedName("subscription_id") val subscriptionId: String,
    @SerializedName("purchase_token") val purchaseToken: String,
    @SerializedName("app_platform") val appPlatform: String?,
    @SerializedName("sub_detail") val subscriptionSubDetail: SubscriptionSubDetail?,
    @SerializedName("ab_test") val subscriptionABTest: SubscriptionABTest?
)
