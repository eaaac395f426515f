/*
 * Asks for one page of media of a type, filtered.
 */
package ne

import com.elvalia.gallerylib.data.common.model.GalleryMediaType

data class GalleryMediaRequest(
    val mediaType: GalleryMediaType,
    val page: Int,
    val pageSize: Int,
    val filter: GalleryFilter
)
