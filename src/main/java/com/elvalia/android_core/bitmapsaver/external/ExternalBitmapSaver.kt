package com.elvalia.android_core.bitmapsaver.external

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * Saves the finished picture to the app's Pictures folder, where the user's copies live. Returns null when
 * the file could not be written.
 */
class ExternalBitmapSaver(private val context: Context) {

    suspend fun save(bitmap: Bitmap, fileExtension: FileExtension): File? = withContext(Dispatchers.IO) {
        // runCatching turns any failure while writing, such as an unwritable folder, into null.
        runCatching {
            // getExternalFilesDir is null when shared storage is unavailable; the internal
            // filesDir is used then.
            val folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
            folder.mkdirs()
            val file = File(folder, "IMG_${System.currentTimeMillis()}${fileExtension.extensionName}")
            val written = FileOutputStream(file).use { bitmap.compress(fileExtension.compressFormat, 100, it) }
            // compress returning false also yields null.
            file.takeIf { written }
        }.getOrNull()
    }
}
