/*
 * Builds a camera intent that saves the photo to the given uri, granting read and write access.
 */
package intents

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

object CameraIntentFactory {
    fun create(imageUri: Uri): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
}
