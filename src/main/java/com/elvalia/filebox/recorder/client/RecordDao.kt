/*
 * Room access to the records table. find returns null for an unknown url, and insert replaces any
 * row with the same url.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecordDao {
    @Query("SELECT * FROM records WHERE url = :url")
    fun find(url: String): RecordEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(record: RecordEntity)
}
