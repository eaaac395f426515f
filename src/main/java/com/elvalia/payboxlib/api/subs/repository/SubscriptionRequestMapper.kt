/*
 * Converts the internal verify request into the remote request model by copying each of its seven
 * fields, matched by name.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest

/**
 * Nullable fields pass through unchanged.
 */
internal fun SubscriptionVerifyRequest2.toVerifyRequest() = SubscriptionVerifyRequest(
    userId = userId,
    appId = appId,
    subscriptionId = subscriptionId,
    purchaseToken = purchaseToken,
    appPlatform = appPlatform,
    subscriptionSubDetail = subscriptionSubDetail,
    subscriptionABTest = subscriptionABTest,
)
