package com.elvalia.segmentation

import android.app.Application
import android.graphics.Bitmap
import com.elvalia.opencvlib.OpenCVLib
import java.io.File

/**
 * The subject mask of [bitmap] and its file: read back from the cache file named by [key] when a screen made it
 * before, else found with the on-device segmentation and kept there, so a screen made again doesn't segment again.
 */
fun Application.cachedSubjectMask(bitmap: Bitmap, directory: String, key: String): Pair<Bitmap, String> {
    // mkdirs first, so both the read and the save find the folder; an existing folder is left as
    // it is.
    val file = File(File(cacheDir, directory).apply { mkdirs() }, "$key.png")
    val mask = if (file.exists()) {
        // ALPHA_8 at the input's size: the cached mask is read into a bitmap the size of the
        // picture given now.
        Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8).also {
            OpenCVLib.readBitmapFromFile(file.path, it)
        }
    } else {
        // The processor is closed right after its one segment call.
        SegmentationProcessor(this).run { segment(bitmap).also { close() } }.bitmap.also {
            OpenCVLib.saveBitmapToFile(file.path, it)
        }
    }
    return mask to file.path
}
