/*
 * Maps the app's granted storage permissions to a StoragePermissionState, checking the newer media
 * permissions first and falling back to the legacy storage permissions.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.content.Context
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

internal fun Context.getStoragePermissionState() =
    when {
        VersionChecks.isAndroid13OrLater() && hasPermission(Manifest.permission.READ_MEDIA_IMAGES) -> StoragePermissionState.FULL_ACCESS
        // This check is reached only when the images check fails, so a granted READ_MEDIA_IMAGES
        // wins over a user-selected grant.
        VersionChecks.isAndroid14OrLater() && hasPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) -> StoragePermissionState.PARTIALLY_GRANTED
        !VersionChecks.isReadExternalStorageDeprecated() && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) -> StoragePermissionState.FULL_ACCESS
        // This check has no version gate, so a granted write permission alone yields FULL_ACCESS.
        hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> StoragePermissionState.FULL_ACCESS
        else -> StoragePermissionState.DENIED
    }

private fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        this,
        permission,
    ) == PackageManager.PERMISSION_GRANTED
