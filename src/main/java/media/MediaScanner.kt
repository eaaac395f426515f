package media

import android.content.Context
import android.media.MediaScannerConnection
import java.io.File

/** Tells the media provider about a newly written file, so galleries list it. */
class MediaScanner(context: Context, file: File) {
    /**
     * The scan starts on construction, with no MIME type given and no callback for when it ends.
     */
    init {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }
}
