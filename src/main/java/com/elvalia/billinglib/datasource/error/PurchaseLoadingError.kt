/*
 * Carries a purchase loading failure message as a throwable error.
 */
package com.elvalia.billinglib.datasource.error

class PurchaseLoadingError(
    private val errorMessage: String
) : Throwable(errorMessage)
