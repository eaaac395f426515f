/*
 * Outcome of PayBox.purchase: the product id, or what went wrong.
 */
package com.elvalia.payboxlib

sealed class PurchaseResult {

    data class Success(val productId: String) : PurchaseResult()

    data class Error(val throwable: Throwable) : PurchaseResult()
}
