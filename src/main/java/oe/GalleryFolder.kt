package oe

/**
 * A media folder (MediaStore bucket); path is the folder's directory, null for a folder that
 * stands for all media.
 */
data class GalleryFolder(
    val id: String,
    val name: String,
    val size: Int,
    val latestModification: Long,
    val path: String? = null
)
