/*
 * Room database over the face_detection table, built once per process from the application
 * context.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [FaceDetectionItem::class], version = 1, exportSchema = false)
abstract class FaceDetectionDatabase : RoomDatabase() {

    abstract fun faceDetectionDao(): FaceDetectionDao

    companion object {
        @Volatile
        private var instance: FaceDetectionDatabase? = null

        fun getInstance(context: Context): FaceDetectionDatabase =
            instance ?: synchronized(this) {
                // The check is repeated under the lock so that a thread that waited returns the
                // instance just built instead of building a second one.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    FaceDetectionDatabase::class.java,
                    "gallerylib_face_detection.db"
                ).build().also { instance = it }
            }
    }
}
