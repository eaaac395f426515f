package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/**
 * The id of the in-app product last verified; null when none was.
 */
@Serializable
internal data class InAppProductVerifyLookUpData(
    val productId: String? = null
)
