/*
 * Room queries on the purchase table: read all rows, insert a list, delete all; @Insert aborts on
 * a purchaseToken already stored.
 */
package com.elvalia.billinglib.data.local.purchase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.elvalia.billinglib.datasource.purchased.PurchaseEntity

@Dao
interface PurchaseDao {

    @Query("SELECT * FROM purchase")
    fun getAll(): List<PurchaseEntity>

    @Insert
    fun insertAll(purchases: List<PurchaseEntity>)

    @Query("DELETE FROM purchase")
    fun deleteAll()
}
