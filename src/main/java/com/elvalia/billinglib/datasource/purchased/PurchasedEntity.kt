package com.elvalia.billinglib.datasource.purchased

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product the purchase server confirmed as owned, as last synced.
 */
@Entity(tableName = "purchased")
data class PurchasedEntity(
    @PrimaryKey val productId: String,
    val purchaseToken: String
)
