/*
 * Room database of market item rows, shared through a lazily built singleton that callers get from
 * getDatabase before asking it for the DAO.
 */
package com.elvalia.magiclib.magiclibdata.data.local.market

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        MarketItemEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class MarketDatabase : RoomDatabase() {

    abstract fun marketDao(): MarketDao

    companion object {
        @Volatile
        private var instance: MarketDatabase? = null

        fun getDatabase(context: Context): MarketDatabase {
            // The volatile read skips the lock once the database is built, and the repeat check
            // inside synchronized stops two threads from both building one.
            return this.instance ?: synchronized(this) {
                // The application context keeps this long-lived singleton from holding on to an
                // activity.
                this.instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    MarketDatabase::class.java,
                    "market_magic"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
