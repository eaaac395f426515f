package fileutil

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a content Uri (the media provider's DATA column), or a file Uri's path. */
object UriPathResolver {
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        // Null when the provider returns no cursor, no row, or no DATA value.
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
