/*
 * One gallery media item, image or video. Both share an id, content uri, date added, name and
 * orientation; only a Video also carries a duration.
 */
package ne

import android.net.Uri
import java.util.Date

sealed class GalleryMediaData {
    abstract val mediaId: Long
    abstract val uri: Uri
    abstract val dateAdded: Date
    abstract val mediaName: String
    abstract val mediaOrientation: Int

    data class Image(
        override val mediaId: Long,
        override val uri: Uri,
        override val dateAdded: Date,
        override val mediaName: String,
        override val mediaOrientation: Int
    ) : GalleryMediaData()

    data class Video(
        override val mediaId: Long,
        override val uri: Uri,
        override val dateAdded: Date,
        override val mediaName: String,
        override val mediaOrientation: Int,
        val videoDuration: Long
    ) : GalleryMediaData()
}
