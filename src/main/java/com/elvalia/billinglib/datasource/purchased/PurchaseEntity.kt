package com.elvalia.billinglib.datasource.purchased

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase the store holds, as last synced.
 */
@Entity(tableName = "purchase")
data class PurchaseEntity(
    @PrimaryKey val purchaseToken: String,
    val productId: String,
    val productType: String
)
