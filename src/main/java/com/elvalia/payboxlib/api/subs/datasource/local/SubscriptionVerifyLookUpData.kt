/*
 * Internal serializable holder of a String-to-Boolean map, empty by default.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import kotlinx.serialization.Serializable

@Serializable
internal class SubscriptionVerifyLookUpData(
    val tokenVerifyLookUp: Map<String, Boolean> = emptyMap()
)
