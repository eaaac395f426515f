/*
 * Reads one page of images, videos or both from the device MediaStore and returns them as
 * GalleryMediaData, newest first. loadMedia turns page and pageSize into an offset and a limit,
 * then calls loadImages, loadVideos or both. Each loader builds a filtered query through
 * queryMediaCursor and walks the cursor from the offset. It keeps only rows that have an id and a
 * path and pass MediaUriChecker; videos also need a positive duration. A query failure gives an
 * empty list, and a failure while reading rows gives the items gathered so far.
 */
package app.gallery.data

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import le.MediaUriChecker
import ne.GalleryFilter
import ne.GalleryMediaData
import ne.GalleryMediaRequest
import qe.OrientationMapper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Keeps no state between calls: each load opens its own cursor and closes it with use.
 */
class MediaStoreDataSource(
    private val appContext: Context,
    private val orientationMapper: OrientationMapper
) {

    /**
     * On Android Q and above, setRequireOriginal asks for the unredacted original media, including
     * location metadata, when the app holds that permission. Older versions use the plain external
     * URI.
     */
    private fun imageUri() = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.setRequireOriginal(it)
        } else {
            it
        }
    }

    /**
     * This has the same Q-and-above handling as imageUri, applied to the video table.
     */
    private fun videoUri() = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.setRequireOriginal(it)
        } else {
            it
        }
    }

    /**
     * DATE_ADDED is stored in seconds. Descending order makes row 0 the newest, so offset paging
     * walks from newest to oldest.
     */
    private fun sortOrder() = "${MediaStore.Images.Media.DATE_ADDED} DESC"

    /**
     * The read helpers look these columns up by name. ORIENTATION and DATE_ADDED go through
     * getColumnIndexOrThrow, so dropping either one makes every image load fail.
     */
    private fun imageProjection() = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_ADDED,
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.ORIENTATION
    )

    /**
     * These are the image columns plus DURATION, which loadVideos requires to be positive.
     */
    private fun videoProjection() = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.ORIENTATION
    )

    /**
     * Returns null when the column is absent, and the caller then skips the row instead of
     * failing.
     */
    private fun Cursor.readId(): Long? {
        return getColumnIndex(MediaStore.Images.Media._ID).takeIf { it != -1 }?.let { getLong(it) }
    }

    private fun Cursor.readPath(): String? {
        return getColumnIndex(MediaStore.Images.Media.DATA).takeIf { it != -1 }?.let { getString(it) }
    }

    private fun Cursor.readDuration(): Long? {
        val col = getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
        return col.takeIf { it != -1 }?.let { getLong(it) }
    }

    /**
     * Builds one NOT LIKE clause per path, joined by AND, so a row is kept only if its path
     * matches none of them. For example, two paths give "_data NOT LIKE ? AND _data NOT LIKE ?".
     * An empty list gives null, meaning no WHERE clause and nothing excluded.
     */
    private fun buildExclusionSelection(paths: List<String>): String? {
        if (paths.isEmpty()) {
            return null
        }
        return buildString {
            append("${MediaStore.Images.Media.DATA} NOT LIKE ?")
            repeat(paths.size - 1) {
                append(" AND ${MediaStore.Images.Media.DATA} NOT LIKE ?")
            }
        }
    }

    /**
     * Wraps each path in % so it matches anywhere in the stored path, for example Screenshots
     * becomes %Screenshots%. The order lines up with the placeholders from
     * buildExclusionSelection.
     */
    private fun createLikeArgs(paths: List<String>): Array<String>? {
        if (paths.isEmpty()) {
            return null
        }
        return paths.map { "%$it%" }.toTypedArray()
    }

    private fun Cursor.readOrientation(): Int {
        val col = getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION)
        return col.takeIf { it != -1 }?.let { getInt(it) } ?: 0
    }

    /**
     * DATE_ADDED holds seconds since the epoch, but Date takes milliseconds, so 1,000 seconds
     * becomes Date(1,000,000).
     */
    private fun Cursor.readDateAdded(): Date {
        val col = getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
        val dateAddedSeconds = col.takeIf { it != -1 }?.let { getLong(it) } ?: 0L
        return Date(TimeUnit.SECONDS.toMillis(dateAddedSeconds))
    }

    /**
     * Load media based on requests from [GalleryMediaRequest].
     */
    suspend fun loadMedia(galleryMediaRequest: GalleryMediaRequest): GalleryMediaDataSourceResult {

        val limit = galleryMediaRequest.pageSize
        // Pages start at 0. Page 2 with pageSize 30 gives offset 60, so rows 60 to 89 are read.
        val offset = galleryMediaRequest.page * galleryMediaRequest.pageSize
        val filter = galleryMediaRequest.filter

        val mediaList = when (galleryMediaRequest.mediaType) {
            GalleryMediaType.IMAGE -> loadImages(limit, offset, filter)
            GalleryMediaType.VIDEO -> loadVideos(limit, offset, filter)
            // Images and videos are paged on their own with the same limit and offset, so one ALL
            // page can hold up to twice limit items.
            GalleryMediaType.ALL -> {
                val imageList = mutableListOf<GalleryMediaData>()
                val videoList = mutableListOf<GalleryMediaData>()

                val images = loadImages(limit, offset, filter)
                imageList.addAll(images)

                val videos = loadVideos(limit, offset, filter)
                videoList.addAll(videos)

                mutableListOf<GalleryMediaData>().apply {
                    addAll(imageList)
                    addAll(videoList)
                }
            }
        }

        // The ALL merge puts every image before every video, and this stable sort interleaves them
        // newest first. When two items share a date, the image stays ahead of the video.
        return GalleryMediaDataSourceResult(
            request = galleryMediaRequest,
            galleryMediaDataList = mediaList.sortedWith(DateDescComparator())
        )
    }

    /**
     * Returns the images found in at most limit cursor rows starting at offset. Rows that fail the
     * checks still use up the limit, so a page can hold fewer than limit items.
     */
    private fun loadImages(limit: Int, offset: Int, filter: GalleryFilter): List<GalleryMediaData> {
        val imageList = mutableListOf<GalleryMediaData>()

        try {
            var counter = 0

            val imageCursor = queryMediaCursor(imageUri(), imageProjection(), filter)

            // The cursor is null when the provider returns nothing or queryMediaCursor caught an
            // exception, and the page is then empty.
            if (imageCursor == null) {
                return emptyList()
            } else imageCursor.use {
                // If offset is past the last row, moveToPosition leaves the cursor after the end.
                // The first moveToNext then returns false, giving an empty page.
                if (offset > 0) {
                    imageCursor.moveToPosition(offset - 1)
                }

                while (imageCursor.moveToNext()) {

                    // The counter counts every row visited, including ones skipped below, so the
                    // limit is based on rows read rather than items returned; the cursor starts one
                    // row before offset, so a page reads rows offset until offset + limit.
                    counter++

                    val mediaId = imageCursor.readId()
                    val mediaPath = imageCursor.readPath()
                    val mediaDateAdded = imageCursor.readDateAdded()
                    val rawMediaOrientation = imageCursor.readOrientation()

                    // Rows without an id or a path are dropped. The id builds the content URI and
                    // the path supplies the file name.
                    if (mediaId != null && mediaPath != null) {
                        // The file path is parsed only so MediaUriChecker can test it. The item's
                        // own uri is the content URI built from the id.
                        val contentUri = Uri.parse(mediaPath)

                        if (MediaUriChecker.isImageUri(contentUri)) {

                            // mediaName is the text after the last slash, so
                            // /storage/emulated/0/DCIM/a.jpg gives a.jpg. The stored orientation
                            // value is converted by orientationMapper.
                            val imageMediaData = GalleryMediaData.Image(
                                mediaId = mediaId,
                                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.withAppendedId2(
                                    mediaId
                                ),
                                dateAdded = mediaDateAdded,
                                mediaName = mediaPath.substringAfterLast("/"),
                                mediaOrientation = orientationMapper.mapOrientation(
                                    rawMediaOrientation
                                )
                            )

                            imageList.add(imageMediaData)
                        }
                    }

                    // Stops once the counter reaches the limit.
                    if (counter >= limit) {
                        break
                    }
                }
            }
        } catch (exception: Exception) {
            // A failure while reading rows ends the page early. Items added before it are still
            // returned, and the error is not passed on.
            exception.printStackTrace()
        }

        return imageList
    }

    /**
     * Follows the same row-counted offset and limit paging as loadImages, over the video table.
     */
    private fun loadVideos(limit: Int, offset: Int, filter: GalleryFilter): List<GalleryMediaData> {
        val videoList = mutableListOf<GalleryMediaData>()

        try {
            var counter = 0

            val videoCursor = queryMediaCursor(videoUri(), videoProjection(), filter)

            if (videoCursor == null) {
                return emptyList()
            } else videoCursor.use {
                if (offset > 0) {
                    videoCursor.moveToPosition(offset - 1)
                }

                while (videoCursor.moveToNext()) {

                    counter++

                    val mediaId = videoCursor.readId()
                    val mediaPath = videoCursor.readPath()
                    val mediaDateAdded = videoCursor.readDateAdded()
                    // A missing duration counts as 0, which excludes the row below.
                    val videoDuration = videoCursor.readDuration() ?: 0L
                    val rawMediaOrientation = videoCursor.readOrientation()

                    if (mediaPath != null && mediaId != null) {
                        val contentUri = Uri.parse(mediaPath)

                        // Videos with zero or unknown duration are left out, but they still count
                        // toward the limit.
                        if (MediaUriChecker.isVideoUri(contentUri) && videoDuration > 0) {
                            val videoMediaData = GalleryMediaData.Video(
                                mediaId = mediaId,
                                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.withAppendedId2(
                                    mediaId
                                ),
                                dateAdded = mediaDateAdded,
                                mediaName = mediaPath.substringAfterLast("/"),
                                mediaOrientation = orientationMapper.mapOrientation(
                                    rawMediaOrientation
                                ),
                                videoDuration = videoDuration
                            )

                            videoList.add(videoMediaData)
                        }
                    }

                    if (counter >= limit) {
                        break
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return videoList
    }

    /**
     * Builds the WHERE clause from the filter. Search keeps rows whose path contains the text, and
     * Exclusion drops rows whose path contains any listed path. Values are passed as ? arguments
     * rather than put into the SQL string.
     */
    private fun queryMediaCursor(
        uri: Uri,
        projection: Array<String>,
        filter: GalleryFilter
    ): Cursor? {
        val selection: String? = when (filter) {
            is GalleryFilter.Search -> {
                "${MediaStore.Images.Media.DATA} like ? "
            }
            is GalleryFilter.Exclusion -> {
                buildExclusionSelection(filter.paths)
            }
        }

        val selectionArgs: Array<String>? = when (filter) {
            is GalleryFilter.Search -> {
                // For example, the text cat gives %cat%, which matches any path containing it.
                // SQLite LIKE ignores ASCII case by default.
                arrayOf("%${filter.text}%")
            }
            is GalleryFilter.Exclusion -> {
                createLikeArgs(filter.paths)
            }
        }

        // Exceptions from the provider, such as a SecurityException when storage permission is
        // missing, become null. The loaders treat null as an empty result.
        return runCatching {
            appContext.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                sortOrder()
            )
        }.getOrNull()
    }

    private fun Uri.withAppendedId2(id: Long): Uri = ContentUris.withAppendedId(this, id)

    /**
     * Compares right against left to reverse the natural Date order. An item added at 2,000 s
     * therefore sorts before one added at 1,000 s.
     */
    internal class DateDescComparator : Comparator<GalleryMediaData> {
        override fun compare(left: GalleryMediaData, right: GalleryMediaData) =
            compareValues(right.dateAdded, left.dateAdded)
    }
}
