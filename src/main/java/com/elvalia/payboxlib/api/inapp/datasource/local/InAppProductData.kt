/*
 * Wraps one optional product for JSON storage; null is the default.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
data class InAppProductData(
    val inAppProduct: InAppProduct? = null
)
