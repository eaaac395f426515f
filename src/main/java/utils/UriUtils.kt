package utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file behind a content Uri: a file Uri's path, or the media provider's DATA column. */
object UriUtils {
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        // Null when the query fails, finds no row, or the row's DATA is null.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }
    }
}
