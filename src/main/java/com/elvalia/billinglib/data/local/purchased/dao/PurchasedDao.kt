/*
 * Room queries on the purchased table: read all, insert a list, delete all; @Insert aborts on a
 * productId already stored, so replacing the set needs deleteAll first.
 */
package com.elvalia.billinglib.data.local.purchased.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.elvalia.billinglib.datasource.purchased.PurchasedEntity

@Dao
interface PurchasedDao {

    @Query("SELECT * FROM purchased")
    fun getAll(): List<PurchasedEntity>

    @Insert
    fun insertAll(purchased: List<PurchasedEntity>)

    @Query("DELETE FROM purchased")
    fun deleteAll()
}
