/*
 * Builds a get-content intent for openable media. It picks MIME types from the media type and
 * multiple selection from the selection type.
 */
package intents

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

/**
 * The intent that picks media in another app: the device's picker, or Google Photos.
 */
object SaveImageIntentFactory {

    private const val GOOGLE_PHOTOS_PACKAGE = "com.google.android.apps.photos"

    fun create(
        mediaType: GalleryMediaType,
        selectionType: GallerySelectionType,
        selectionApp: GallerySelectionApp
    ): Intent = Intent(Intent.ACTION_GET_CONTENT).apply {
        type = when (mediaType) {
            GalleryMediaType.IMAGE -> "image/*"
            GalleryMediaType.VIDEO -> "video/*"
            GalleryMediaType.ALL -> "*/*"
        }
        if (mediaType == GalleryMediaType.ALL) {
            putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType.isMultiple)
        addCategory(Intent.CATEGORY_OPENABLE)
        // Only the photos-app selection pins the intent to one package; any other selection leaves
        // it open to any app that handles it.
        if (selectionApp is GallerySelectionApp.GooglePhotosApp) {
            setPackage(GOOGLE_PHOTOS_PACKAGE)
        }
    }
}
