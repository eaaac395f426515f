/*
 * Name and group of a test, both nullable, sent with verification.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

internal data class SubscriptionABTest(
    val testName: String?,
    val testGroup: String?
)
