package imageloader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import util.decodeSampledFile

/** Keeps the picture uri a gallery pick returned and tells its listener. */
class IntentImageLoader(private val context: Context) {

    /**
     * Null until a result arrives.
     */
    var imageUri: Uri? = null
        private set

    private var onImageLoaded: (() -> Unit)? = null

    fun setOnImageLoadedListener(listener: () -> Unit) {
        onImageLoaded = listener
    }

    fun handleResult(data: Intent) {
        // A result with no data sets the uri to null, and the listener is still told.
        imageUri = data.data
        onImageLoaded?.invoke()
    }
}

/** Decodes a file uri's picture, neither side larger than maxSize. */
fun Uri.loadBitmap(maxSize: Int): Bitmap? = path?.let { decodeSampledFile(it, maxSize) }
