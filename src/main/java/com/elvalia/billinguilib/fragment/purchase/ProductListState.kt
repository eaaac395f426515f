/*
 * Models the product query as either still loading or finished with a query result.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.client.product.QueryResult

internal sealed class ProductListState {
    object Loading : ProductListState()
    data class Loaded(val queryResult: QueryResult) : ProductListState()
}
