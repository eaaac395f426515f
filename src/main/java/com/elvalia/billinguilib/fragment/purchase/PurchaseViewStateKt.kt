/*
 * Extension helpers turn the sealed states into flags and the chosen product for
 * PurchaseFragmentViewState. Non-matching subclasses yield false or null instead of throwing.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.FitResult
import com.elvalia.payboxlib.client.product.QueryResult

/**
 * Picks the first product of a successful query. Loading, an error or an empty product list all
 * give null.
 */
internal fun ProductListState.toProductInfo(): FitResult? {
    return when (this) {
        is ProductListState.Loaded -> {
            when (queryResult) {
                is QueryResult.Success -> queryResult.result.products.firstOrNull()
                is QueryResult.Error -> null
            }
        }

        is ProductListState.Loading -> null
    }
}

internal val PurchaseResultState.isInProgress: Boolean
    get() = this is PurchaseResultState.InProgress

internal val ProductListState.isQueryError: Boolean
    get() = (this as? ProductListState.Loaded)?.queryResult is QueryResult.Error

internal val ProductListState.isQueryLoading: Boolean
    get() = this is ProductListState.Loading

// True while a purchase is running or the product list is still loading.
internal val PurchaseFragmentViewState.isIdleState: Boolean
    get() {
        val isInProgress = purchaseResultState?.isInProgress ?: false
        val isProductQueryInProgress = productListState?.isQueryLoading ?: false
        return isInProgress || isProductQueryInProgress
    }

internal val PurchaseResultState.isPurchaseError: Boolean
    get() = (this as? PurchaseResultState.Result)?.purchaseResult is PurchaseResult.Error

internal val PurchaseResultState.isPurchaseSuccess: Boolean
    get() = (this as? PurchaseResultState.Result)?.purchaseResult is PurchaseResult.Success
