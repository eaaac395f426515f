package media

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionItem
import ne.GalleryMediaData

/**
 * A media of the gallery with its detected face, if face detection attached one.
 */
data class MediaItem(
    val data: GalleryMediaData,
    val face: FaceDetectionItem? = null
)
