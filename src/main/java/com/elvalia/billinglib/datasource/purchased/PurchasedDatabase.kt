/*
 * Room database holding the purchased and purchase tables, with one DAO getter for each. Callers
 * get it through getDatabase with any Context, which reuses the cached instance when one exists
 * and otherwise builds the purchased_database file.
 */
package com.elvalia.billinglib.datasource.purchased

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.elvalia.billinglib.data.local.purchase.dao.PurchaseDao
import com.elvalia.billinglib.data.local.purchased.dao.PurchasedDao

@Database(
    entities = [
        PurchasedEntity::class,
        PurchaseEntity::class
    ], version = 1
)
abstract class PurchasedDatabase : RoomDatabase() {

    abstract fun getPurchasedDao(): PurchasedDao

    abstract fun getPurchaseDao(): PurchaseDao

    companion object {

        /**
         * Volatile so that a database stored by one thread is seen by threads that read it outside
         * the lock.
         */
        @Volatile
        private var instance: PurchasedDatabase? = null

        fun getDatabase(context: Context): PurchasedDatabase {
            return instance ?: synchronized(this) {
                // The application context keeps the database from holding an Activity. Destructive
                // migration means a schema version change with no migration drops and recreates
                // the tables, and stored rows are lost.
                val roomDatabase = Room
                    .databaseBuilder(
                        context.applicationContext,
                        PurchasedDatabase::class.java,
                        "purchased_database"
                    )
                    .fallbackToDestructiveMigration()
                    .build()

                instance = roomDatabase
                roomDatabase
            }
        }
    }
}
