package com.elvalia.gallerylib.data.repository.gallery

import ne.GalleryMediaData
import ne.GalleryMediaRequest

/**
 * Loaded gallery data result.
 */
data class GalleryMediaResult(
    val request: GalleryMediaRequest,
    val galleryMediaDataList: List<GalleryMediaData>
)
