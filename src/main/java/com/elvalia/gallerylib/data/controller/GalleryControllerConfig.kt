/*
 * Settings a GalleryController reads on each call. mediaType is required and the rest default to
 * null or empty, and resetFaceDetection gives a copy that turns face detection off.
 */
package com.elvalia.gallerylib.data.controller

import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryControllerConfig(
    val mediaType: GalleryMediaType,
    val faceDetectionConfig: FaceDetectionConfig? = null,
    val excludedFolders: List<String> = emptyList(),
    val mediaGroupType: String? = null,
    val requestedMimeTypes: List<String> = emptyList()
) {
    /**
     * The same settings without face detection.
     */
    fun resetFaceDetection(): GalleryControllerConfig = copy(faceDetectionConfig = null)
}
