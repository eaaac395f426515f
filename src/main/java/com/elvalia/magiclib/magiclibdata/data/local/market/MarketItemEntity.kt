/*
 * Room table market_items with one row per market item, keyed by its id string.
 */
package com.elvalia.magiclib.magiclibdata.data.local.market

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "market_items")
data class MarketItemEntity(
    @PrimaryKey
    val marketItemId: String
)
