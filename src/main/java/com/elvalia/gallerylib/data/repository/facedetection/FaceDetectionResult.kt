/*
 * Result of detectFace: Empty for non-image media, Success with the stored or newly detected item.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionItem

sealed class FaceDetectionResult {
    object Empty : FaceDetectionResult()
    data class Success(val item: FaceDetectionItem) : FaceDetectionResult()
}
