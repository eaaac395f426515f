/*
 * Models the outcome of verifying an in-app product through loading, idle, failed and successful
 * states.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

sealed class InAppProductVerifyResult {

    object Loading : InAppProductVerifyResult()

    object Idle: InAppProductVerifyResult()

    /**
     * Unlike a failed fetch, a failed verification still carries product data alongside the error.
     */
    data class Failed(
        val staleInAppProductData: InAppProductData,
        val throwable: Throwable
    ) : InAppProductVerifyResult()

    data class Success(val inAppProductData: InAppProductData) : InAppProductVerifyResult()

}
