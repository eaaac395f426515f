/*
 * Part of the verify reply: invoice token and main status code, both nullable.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

internal data class SubscriptionVerifyResponseData(
    @SerializedName("invoice_token") val invoiceToken: String?,
    @SerializedName("main_status_code") val mainStatusCode: Float?
)
