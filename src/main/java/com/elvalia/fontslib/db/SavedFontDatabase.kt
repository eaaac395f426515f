/*
 * Room database with only the saved_fonts table, reached through its single DAO.
 */
package com.elvalia.fontslib.db

import androidx.room.Database
import androidx.room.RoomDatabase

/** The downloaded fonts. */
@Database(entities = [SavedFontEntity::class], version = 1, exportSchema = false)
abstract class SavedFontDatabase : RoomDatabase() {
    abstract fun savedFontDao(): SavedFontDao
}
