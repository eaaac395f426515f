package com.elvalia.payboxlib.client.product

/**
 * A product as the store lists it: its formatted price and the free trial days it offers.
 */
data class FitResult(
    val productId: String,
    val price: String,
    val trialDays: Int
)
