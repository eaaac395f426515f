/*
 * Carries a billing setup failure message as a throwable error.
 */
package com.elvalia.billinglib.client.error

class BillingSetupError(private val error: String) : Throwable(error)
