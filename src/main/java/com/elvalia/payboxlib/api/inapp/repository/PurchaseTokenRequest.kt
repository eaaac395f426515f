/*
 * Groups a purchase token with its platform and app id; as a plain class it compares by identity.
 */
package com.elvalia.payboxlib.api.inapp.repository

class PurchaseTokenRequest(
    val purchaseToken: String,
    val platform: String,
    val appId: String
)
