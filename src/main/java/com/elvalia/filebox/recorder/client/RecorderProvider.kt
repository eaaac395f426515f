/*
 * Lazily builds one Room-backed Recorder and hands that same instance to every later caller. The
 * first call opens the database with destructive fallback migration, so a version bump with no
 * migration drops and recreates the tables, and the callback reports that event through
 * FileBox.logError.
 */
package com.elvalia.filebox.recorder.client

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.filebox.core.FileBox
import java.sql.SQLWarning
import recorder.Recorder

object RecorderProvider {

    private var cachedRecorder: Recorder? = null

    fun provideRecorder(context: Context): Recorder {
        if (cachedRecorder == null) {
            // The name follows the package, so com.example.app gives com.example.app_box_db.
            val db = Room.databaseBuilder(
                context,
                RecordDatabase::class.java,
                "${context.packageName}_box_db"
            )
                .addCallback(DestructiveMigrationCallback())
                .fallbackToDestructiveMigration()
                .build()
            cachedRecorder = RoomRecorder(
                RecordMapper(),
                db
            )
        }

        return cachedRecorder!!
    }

    private class DestructiveMigrationCallback : RoomDatabase.Callback() {
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            // The message carries the version of the recreated database.
            FileBox.logError(SQLWarning("Database fallback happened. ${db.version} "))
        }
    }
}
