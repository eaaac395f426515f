/*
 * Feeds gallery pages to Paging: each key is a page number sent to the controller with a fixed
 * size and folder, and any exception becomes an error result.
 */
package com.elvalia.gallerylib.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryPageRequest
import media.MediaItem

internal class GalleryPagingSource(
    private val galleryController: GalleryController,
    private val folderPath: String?,
    private val pageSize: Int
) : PagingSource<Int, MediaItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaItem> {
        val page = params.key ?: 0
        return try {
            val items = galleryController.loadMedia(GalleryPageRequest(page, pageSize, folderPath))
            // With pageSize 30, a page of 12 items has no next key and ends the list, while 30
            // items lead to page + 1; page 0 has no previous key.
            LoadResult.Page(
                data = items,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (items.size < pageSize) null else page + 1
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, MediaItem>): Int? = null
}
