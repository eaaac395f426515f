/*
 * A status as the server sends it: numeric code and name, both nullable.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

import com.google.gson.annotations.SerializedName

data class SubscriptionStatus(
    @SerializedName("code") val code: Float?,
    @SerializedName("name") val name: String?
)
