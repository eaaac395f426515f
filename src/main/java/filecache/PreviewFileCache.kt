package filecache

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import java.io.File

/**
 * Keeps the filter list's preview images as files in the app's cache, one per filter id.
 */
class PreviewFileCache(context: Context) {

    /**
     * This folder sits inside cacheDir, so the system may delete these files when storage runs
     * low.
     */
    private val folder = File(context.cacheDir, "filter_previews")

    fun saveBitmap(filterId: String, bitmap: Bitmap): Single<Uri> = Single.fromCallable {
        // The folder is created on each save in case the cache was cleared.
        folder.mkdirs()
        // One file per id, so saving the same id again overwrites the earlier preview.
        val file = File(folder, "$filterId.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Uri.fromFile(file)
    }
}
