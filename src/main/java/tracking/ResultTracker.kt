/*
 * Sends the gallery's analytics events: one when the screen opens and one per result, tagged with
 * the result's source.
 */
package tracking

import com.elvalia.gallerylib.ui.GalleryFragmentResult
import net.elvalia.analyticslib.eventbox.EventBox

internal object ResultTracker {

    fun trackScreenOpened() {
        EventBox.trackEvent("gallery_opened")
    }

    fun trackResult(result: GalleryFragmentResult) {
        // The when has no else, so a new result subtype must get a source here to compile.
        val source = when (result) {
            is GalleryFragmentResult.SingleSelection.Camera -> "camera"
            is GalleryFragmentResult.SingleSelection.NativeGallery -> "native_gallery"
            is GalleryFragmentResult.SingleSelection.CustomGallery -> "gallery"
            is GalleryFragmentResult.MultipleSelection -> "multiple"
        }
        EventBox.trackEvent("gallery_result", "source" to source)
    }
}
