package bitmaputils

import android.graphics.Bitmap
import util.decodeSampledFile

/**
 * Null and empty paths give null without touching the file system.
 */
object BitmapUtils {
    /** The file at most [maxSize] on its longer side; null for no path or an unreadable file. */
    fun decodeBitmap(filePath: String?, maxSize: Int): Bitmap? =
        if (filePath.isNullOrEmpty()) null else decodeSampledFile(filePath, maxSize)
}
