package com.elvalia.gallerylib.data.controller

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import model.FaceDetectionConfig

/**
 * A null faceDetectionConfig turns face detection off for every request.
 */
data class GalleryControllerConfig(
    val galleryMediaType: GalleryMediaType,
    val faceDetectionConfig: FaceDetectionConfig?,
    val excludedFolders: List<String>
)
