/*
 * Holds the fields for verifying a subscription purchase; toVerifyRequest maps them into the
 * remote request model.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

internal class SubscriptionVerifyRequest2(
    val userId: String,
    val appId: String,
    val subscriptionId: String,
    val purchaseToken: String,
    val appPlatform: String?,
    val subscriptionSubDetail: SubscriptionSubDetail?,
    val subscriptionABTest: SubscriptionABTest?
)
