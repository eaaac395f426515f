/*
 * Wraps one nullable verification payload held in its data field.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

internal data class SubscriptionVerifyResponse(
    val data: SubscriptionVerifyResponseData?
)
