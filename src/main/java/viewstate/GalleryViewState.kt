package viewstate

import com.elvalia.gallerylib.ui.GalleryFragmentResult

/**
 * Loading is set before each result, so an equal result still reaches observers.
 */
sealed class GalleryViewState {
    /**
     * A singleton, so setting it again between results always changes the state.
     */
    object Loading : GalleryViewState()
    /**
     * Data class equality means two equal results compare equal.
     */
    data class PreviewState(val result: GalleryFragmentResult) : GalleryViewState()
}
