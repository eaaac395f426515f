package permission

import android.content.Context
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.common.extensions.getStoragePermissionState

/**
 * The gallery strip's storage permission state. Once a permission request came back denied, the
 * system shows no more prompts, so a denial counts as permanent (the strip offers the settings)
 * until access is granted.
 */
class PermissionStateDataSource(private val context: Context) {

    private var permanentlyDenied = false

    fun getPermissionState(): GalleryPermissionState =
        context.getStoragePermissionState().toGalleryPermissionState()

    /** The state after a resume or a request; [deniedByRequest] when a request came back without access. */
    fun onPermissionResult(permissionState: StoragePermissionState, deniedByRequest: Boolean): GalleryPermissionState {
        if (deniedByRequest) permanentlyDenied = true
        if (permissionState != StoragePermissionState.DENIED) permanentlyDenied = false
        return permissionState.toGalleryPermissionState()
    }

    private fun StoragePermissionState.toGalleryPermissionState() = when (this) {
        StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
        StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
        StoragePermissionState.DENIED ->
            if (permanentlyDenied) GalleryPermissionState.PERMANENTLY_DENIED else GalleryPermissionState.DENIED
    }
}
