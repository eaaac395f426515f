/*
 * Tracks a purchase as either running or ended with a payment library result.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PurchaseResult

internal sealed class PurchaseResultState {
    object InProgress : PurchaseResultState()
    class Result(val purchaseResult: PurchaseResult) : PurchaseResultState()
}
