/*
 * Creates a JPEG file for a captured image and returns a Uri to it. The Uri is a plain file Uri
 * below Android N and a FileProvider content Uri from N onwards.
 */
package image.capture

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import error.reporting.LyrebirdErrorReporter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class TempImageUriCreator(private val context: Context) {

    fun createImageUri(): Uri? {
        // runCatching turns any failure not handled below, such as an error from FileProvider,
        // into a null return.
        return runCatching {
            // If creating a temp file in the app's pictures folder fails, the error is reported. A
            // timestamp-named File in the external storage root is then used; that file is not
            // created on disk.
            val imageFile: File = try {
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                val imageFileName = "JPEG_" + timeStamp + "_"
                val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                File.createTempFile(imageFileName, ".jpg", storageDir)
            } catch (exception: Exception) {
                LyrebirdErrorReporter.reportError(exception)

                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                File(Environment.getExternalStorageDirectory(), "$timeStamp.jpg")
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Uri.fromFile(imageFile)
            } else {
                // The authority is the package name plus .provider and must match a FileProvider
                // declared for the app.
                FileProvider.getUriForFile(
                    context,
                    "${context.applicationContext.packageName}.provider",
                    imageFile
                )
            }
        }.getOrNull()
    }
}
