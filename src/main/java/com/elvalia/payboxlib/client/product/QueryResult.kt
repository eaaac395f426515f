/*
 * Outcome of PayBox.queryProducts: the listed products, or the store's error.
 */
package com.elvalia.payboxlib.client.product

sealed class QueryResult {

    data class Success(val result: ProductList) : QueryResult()

    data class Error(val throwable: Throwable) : QueryResult()
}

data class ProductList(val products: List<FitResult>)
