package com.elvalia.gallerylib.data.datasource.facedetection.local

/**
 * Keeps each media's detection, so a media is detected once.
 */
class FaceDetectionLocalDataSource(private val faceDetectionDao: FaceDetectionDao) {

    fun get(mediaId: Long): FaceDetectionItem? = faceDetectionDao.get(mediaId)

    /**
     * Replaces any detection already stored for the same mediaId.
     */
    fun save(item: FaceDetectionItem) = faceDetectionDao.insert(item)
}
