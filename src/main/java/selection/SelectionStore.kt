package selection

import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp

/**
 * The app the user last chose to pick media from.
 */
internal object SelectionStore {
    /**
     * Held only in memory, so a new process starts again at NativeApp.
     */
    var selectedApp: GallerySelectionApp = GallerySelectionApp.NativeApp
        private set

    fun setSelectedApp(app: GallerySelectionApp) {
        selectedApp = app
    }
}
