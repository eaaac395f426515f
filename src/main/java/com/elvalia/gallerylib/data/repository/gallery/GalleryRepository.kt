/*
 * Loads gallery folders and media lists off the main thread. Each suspend method moves to the IO
 * dispatcher, calls one data source and returns its result.
 */
package com.elvalia.gallerylib.data.repository.gallery

import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ne.GalleryMediaRequest
import oe.GalleryFolder
import oe.GalleryFolderDataSource
import app.gallery.data.MediaStoreDataSource

class GalleryRepository(
    private val galleryMediaDataSource: MediaStoreDataSource,
    private val galleryFolderDataSource: GalleryFolderDataSource
) {

    suspend fun getFolders(mediaType: GalleryMediaType, excludedFolders: List<String>): List<GalleryFolder> {
        return withContext(Dispatchers.IO) {
            galleryFolderDataSource.getFolders(mediaType, excludedFolders)
        }
    }

    suspend fun getMediaList(request: GalleryMediaRequest): GalleryMediaResult {
        return withContext(Dispatchers.IO) {
            val galleryMediaData = galleryMediaDataSource.loadMedia(request)
            // Keeps only the item list from the source's result and pairs it with the request that
            // produced it.
            GalleryMediaResult(request = request, galleryMediaDataList = galleryMediaData.galleryMediaDataList)
        }
    }
}
