/*
 * Launches the camera and save-image intents so that a launch failure is reported to ErrorReporter
 * and shown as a toast instead of propagating. The file also registers Fragment result launchers
 * for permissions, media selection and picture capture. The register functions go through
 * registerForActivityResult, so AndroidX requires them to be called during Fragment
 * initialization, before it is created.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import app.drawable.R
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import error.reporting.ErrorReporter
import intents.CameraIntentFactory
import intents.SaveImageIntentFactory

fun ActivityResultLauncher<Intent>.launchCamera(
    context: Context?,
    imageUri: Uri,
) {
    try {
        launch(CameraIntentFactory.create(imageUri))
    } catch (e: Exception) {
        // Any exception from building or launching the intent lands here, and the toast is skipped
        // when context is null.
        ErrorReporter.reportError(e)
        context.showToastResId(R.string.photo_activity_no_camera)
    }
}

fun ActivityResultLauncher<Intent>.launchSaveImage(
    context: Context?,
    mediaType: GalleryMediaType,
    selectionType: GallerySelectionType,
    selectionApp: GallerySelectionApp,
) {
    try {
        launch(SaveImageIntentFactory.create(mediaType, selectionType, selectionApp))
    } catch (e: Exception) {
        // Same failure path as the camera launch, with a message for a missing gallery app.
        ErrorReporter.reportError(e)
        context.showToastResId(R.string.save_image_lib_no_gallery)
    }
}

internal fun Fragment.registerPermissionLauncher(permissionResult: (Map<String, Boolean>) -> Unit) =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        permissionResult(result)
    }

internal fun Fragment.registerSelectMediaLauncher(selectMediaResult: (List<Uri>) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            selectMediaResult(result.data?.getUrisFromIntent() ?: emptyList())
        }
    }

/**
 * Cancellation is reported here too, as false, unlike the media selection launcher.
 */
internal fun Fragment.registerTakePictureLauncher(takePictureResult: (Boolean) -> Unit) =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        takePictureResult(result.resultCode == Activity.RESULT_OK)
    }
