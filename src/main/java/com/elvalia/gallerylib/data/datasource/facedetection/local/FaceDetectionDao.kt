package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Blocking calls: the controller runs detection on the IO dispatcher.
 */
@Dao
interface FaceDetectionDao {

    /**
     * Null when the media has never been detected; mediaId is the primary key, so there is at most
     * one row per media.
     */
    @Query("SELECT * FROM face_detection WHERE mediaId = :mediaId")
    fun get(mediaId: Long): FaceDetectionItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: FaceDetectionItem)
}
