package com.elvalia.gallerylib.ui

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Maps system permission state changes to [GalleryPermissionState] values
 * and exposes them as a [Flow].
 *
 * Supports both full storage permission and partial permission.
 */
class GalleryPermissionController {

    /**
     * Replay of one gives new collectors the latest state at once, and dropping the oldest keeps
     * tryEmit from failing.
     */
    private val mutableState = MutableSharedFlow<GalleryPermissionState>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val state: Flow<GalleryPermissionState> = mutableState

    /**
     * Kept so a later plain DENIED from the system is still reported as PERMANENTLY_DENIED.
     */
    private var permanentlyDenied: Boolean = false

    /**
     * Marks the permission as permanently denied.
     * Pushes [GalleryPermissionState.PERMANENTLY_DENIED] to the flow.
     */
    fun onPermanentlyDenied() {
        permanentlyDenied = true
        mutableState.tryEmit(GalleryPermissionState.PERMANENTLY_DENIED)
    }

    /**
     * Called when the system storage permission state changes.
     *
     * Maps [StoragePermissionState] to [GalleryPermissionState] and emits to the flow.
     * Resets [permanentlyDenied] on any positive grant.
     *
     * @param storagePermissionState Current storage permission state.
     */
    fun onStoragePermissionChanged(storagePermissionState: StoragePermissionState) {
        val targetState: GalleryPermissionState = when (storagePermissionState) {
            StoragePermissionState.FULL_ACCESS -> GalleryPermissionState.GRANTED
            StoragePermissionState.PARTIALLY_GRANTED -> GalleryPermissionState.PARTIAL_GRANTED
            // The system reports only denial, so the permanent flag decides between the two denied
            // states.
            StoragePermissionState.DENIED -> if (permanentlyDenied) {
                GalleryPermissionState.PERMANENTLY_DENIED
            } else {
                GalleryPermissionState.DENIED
            }
        }

        // Any grant clears the permanent flag, so a later denial is reported as plain DENIED
        // again.
        if (targetState.isGrantedOrPartiallyGranted()) {
            permanentlyDenied = false
        }

        // With a DROP_OLDEST buffer, tryEmit does not suspend and the newest state replaces the
        // older one.
        mutableState.tryEmit(targetState)
    }
}
