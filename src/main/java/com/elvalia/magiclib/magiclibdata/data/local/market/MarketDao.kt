/*
 * Room data-access interface for market items that declares no queries.
 */
package com.elvalia.magiclib.magiclibdata.data.local.market

import androidx.room.Dao

@Dao
interface MarketDao
