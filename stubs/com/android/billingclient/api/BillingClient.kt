/*
 * Stand-in for Google Play Billing's BillingClient (the app store's billing service, which is not
 * served on Maven Central). There is no store on this machine: it lists the products of its own
 * catalogue, no purchase ever completes, and it holds no purchases. Only a test may record one,
 * with recordPurchaseForTest.
 */
package com.android.billingclient.api

import java.util.concurrent.CopyOnWriteArrayList

object BillingClient {

    const val SUBS = "subs"
    const val INAPP = "inapp"

    class ProductDetails(
        val productId: String,
        val productType: String,
        val formattedPrice: String,
        val freeTrialDays: Int
    )

    class Purchase(val productId: String, val productType: String, val purchaseToken: String)

    class BillingException(message: String) : Exception(message)

    private val catalogue = listOf(
        ProductDetails("pro_yearly", SUBS, "$19.99", 3),
        ProductDetails("pro_lifetime", INAPP, "$39.99", 0)
    )

    private val purchases = CopyOnWriteArrayList<Purchase>()

    fun queryProductDetails(productIds: List<String>, productType: String): List<ProductDetails> =
        catalogue.filter { it.productId in productIds && it.productType == productType }

    /**
     * Always throws, unlike Play Billing, which starts the store's purchase flow.
     */
    fun launchBillingFlow(productId: String): Purchase =
        throw BillingException("The purchase of $productId was not completed: no store on this machine")

    fun queryPurchases(productType: String): List<Purchase> =
        purchases.filter { it.productType == productType }

    fun recordPurchaseForTest(purchase: Purchase) {
        purchases += purchase
    }

    fun clearPurchasesForTest() {
        purchases.clear()
    }
}
