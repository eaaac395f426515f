/*
 * Carries the gallery media whose faces the repository should count.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import ne.GalleryMediaData

data class FaceDetectionRequest(val galleryMediaData: GalleryMediaData)
