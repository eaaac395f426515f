/*
 * Models the outcome of fetching an in-app product: loading and idle states, a failure carrying
 * its throwable, or a success carrying the product data.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

sealed class InAppProductFetchResult {

    object Loading : InAppProductFetchResult()

    object Idle: InAppProductFetchResult()

    class Failed(
        val throwable: Throwable
    ) : InAppProductFetchResult()

    class Success(val inAppProductData: InAppProductData) : InAppProductFetchResult()

}
