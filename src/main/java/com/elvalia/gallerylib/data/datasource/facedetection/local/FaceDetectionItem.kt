package com.elvalia.gallerylib.data.datasource.facedetection.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The detection of one media: index is the number of faces found; the controller uses a detection
 * only while isValid is false, which is how a fresh detection is stored.
 */
@Entity(tableName = "face_detection")
data class FaceDetectionItem(
    @PrimaryKey val mediaId: Long,
    val index: Int,
    val isValid: Boolean
)
