package app.gallery.data

import ne.GalleryMediaData
import ne.GalleryMediaRequest

/**
 * Containing the loaded data via a [GalleryMediaDataSourceResult] with coming from a
 * [GalleryMediaRequest].
 */
data class GalleryMediaDataSourceResult(

    val request: GalleryMediaRequest,

    val galleryMediaDataList: List<GalleryMediaData>
)
