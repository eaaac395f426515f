/*
 * Runs one query per content URI and folds each row into a map keyed by bucket id, so under ALL an
 * image and a video in one bucket form a single folder. A query that throws or returns no cursor
 * is skipped.
 */
package oe

import android.content.Context
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType

/**
 * Groups the media of MediaStore by bucket, newest first, leaving out the folders whose path holds
 * one of the excluded folders.
 */
class GalleryFolderDataSource(private val context: Context) {

    fun getFolders(mediaType: GalleryMediaType, excludedFolders: List<String>): List<GalleryFolder> {
        val uris = when (mediaType) {
            GalleryMediaType.IMAGE -> listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            GalleryMediaType.VIDEO -> listOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            GalleryMediaType.ALL -> listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        }
        val folders = LinkedHashMap<String, GalleryFolder>()
        val projection = arrayOf(
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED
        )
        uris.forEach { uri ->
            runCatching {
                context.contentResolver.query(uri, projection, null, null, "${MediaStore.MediaColumns.DATE_ADDED} DESC")
            }.getOrNull()?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Rows without a bucket id or file path are skipped; the folder path is the
                    // file path up to its last slash, so /sdcard/DCIM/Camera/a.jpg gives
                    // /sdcard/DCIM/Camera.
                    val id = cursor.getString(0) ?: continue
                    val path = cursor.getString(2)?.substringBeforeLast('/') ?: continue
                    // Matching is by substring, so an excluded "Camera" also drops /x/Camera2.
                    if (excludedFolders.any { path.contains(it) }) continue
                    val date = cursor.getLong(3)
                    val folder = folders[id]
                    // Name and path come from the first row seen for the bucket; without a display
                    // name, the last path segment is used.
                    folders[id] = folder?.copy(size = folder.size + 1, latestModification = maxOf(folder.latestModification, date))
                        ?: GalleryFolder(id, cursor.getString(1) ?: path.substringAfterLast('/'), 1, date, path)
                }
            }
        }
        return folders.values.sortedByDescending { it.latestModification }
    }
}
