package mediascanner

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/**
 * Asks the media scanner to add a saved file, so that it shows in the device's gallery.
 */
class FileScanner(context: Context, file: File) {
    /**
     * Scanning starts in the constructor; the caller never hears whether it ended.
     */
    init {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
