package com.elvalia.gallerylib.data.controller

/**
 * One page of media: page 0 is the newest; a null folderName covers every folder.
 */
data class GalleryPageRequest(
    val page: Int,
    val limit: Int,
    val folderName: String?
)
