/*
 * Links the stored detections with the platform detector: the store is read first and written
 * after each new detection, so later calls for the same mediaId skip detection.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionItem
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import ne.GalleryMediaData

/**
 * Answers from the stored detection, else detects the image and stores the result; videos are
 * not detected.
 */
class FaceDetectionRepository(
    private val faceDetectionLocalDataSource: FaceDetectionLocalDataSource,
    private val faceDetectionMLKitDataSource: FaceDetectionMLKitDataSource
) {

    suspend fun detectFace(request: FaceDetectionRequest): FaceDetectionResult {
        // Anything but an Image gets Empty without touching the store.
        val media = request.galleryMediaData as? GalleryMediaData.Image ?: return FaceDetectionResult.Empty
        val item = faceDetectionLocalDataSource.get(media.mediaId) ?: run {
            val count = faceDetectionMLKitDataSource.detectFaceCount(media.uri, MAX_FACES)
            // An unreadable image yields 0 from the detector, and that 0 is stored like any count,
            // so the image is not detected again.
            FaceDetectionItem(media.mediaId, count, false).also { faceDetectionLocalDataSource.save(it) }
        }
        return FaceDetectionResult.Success(item)
    }

    private companion object {
        const val MAX_FACES = 10
    }
}
