/*
 * Room database holding only the records table, at version 1 and without an exported schema.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [RecordEntity::class], version = 1, exportSchema = false)
abstract class RecordDatabase : RoomDatabase() {
    abstract fun recordDao(): RecordDao
}
