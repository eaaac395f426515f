/*
 * Outcome of a purchase: newly bought, or already owned.
 */
package com.elvalia.billinglib

enum class PurchaseResult {
    PURCHASED,
    ALREADY_HAVE
}
