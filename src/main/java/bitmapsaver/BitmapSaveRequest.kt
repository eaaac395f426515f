package bitmapsaver

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.elvalia.android_core.bitmapsaver.ImageFileExtension

/**
 * What to save: the bitmap, its format and the folder (a string resource naming it). Callers pass the three
 * values positionally or under one of the names below.
 */
class BitmapSaveRequest(
    bitmap: Bitmap? = null,
    imageFileExtension: ImageFileExtension? = null,
    @StringRes directory: Int? = null,
    faceBitmap: Bitmap? = null,
    inputBitmap: Bitmap? = null,
    fileExtension: ImageFileExtension? = null,
    extension: ImageFileExtension? = null,
    directoryName: Int? = null,
    directoryPath: Int? = null,
    saveFileFolder: Int? = null,
    photoDirectory: Int? = null
) {
    /**
     * Each value is the first non-null among its names. When all are null, construction throws
     * IllegalArgumentException.
     */
    val bitmap: Bitmap = requireNotNull(bitmap ?: faceBitmap ?: inputBitmap)
    val imageFileExtension: ImageFileExtension = requireNotNull(imageFileExtension ?: fileExtension ?: extension)
    /**
     * This must name a string resource; its text becomes the folder name.
     */
    @StringRes
    val directory: Int = requireNotNull(directory ?: directoryName ?: directoryPath ?: saveFileFolder ?: photoDirectory)
}
