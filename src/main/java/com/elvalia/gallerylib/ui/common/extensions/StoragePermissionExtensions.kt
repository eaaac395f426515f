package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

internal fun Fragment.getStoragePermissionState() =
    when {
        // Order matters: full media access on Android 13+ wins over the partial-selection grant
        // checked next.
        VersionChecks.isAndroid13OrLater() && hasPermission(Manifest.permission.READ_MEDIA_IMAGES) -> StoragePermissionState.FULL_ACCESS
        // Partial access applies only on Android 14+ when the user picked specific items.
        VersionChecks.isAndroid14OrLater() && hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> StoragePermissionState.PARTIALLY_GRANTED
        // READ_EXTERNAL_STORAGE counts only on versions where it is not deprecated.
        !VersionChecks.isReadExternalStorageDeprecated() && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) -> StoragePermissionState.FULL_ACCESS
        hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> StoragePermissionState.FULL_ACCESS
        else -> StoragePermissionState.DENIED
    }

/**
 * requireContext throws if the fragment is not attached, so call only while attached.
 */
private fun Fragment.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        requireContext(),
        permission,
    ) == PackageManager.PERMISSION_GRANTED
