package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import android.net.Uri

/**
 * Counts the faces of an image with the platform's face detector; an image that can't be read
 * counts none.
 */
class FaceDetectionMLKitDataSource(private val context: Context) {

    fun detectFaceCount(uri: Uri, maxFaces: Int): Int {
        // A read or decode failure, a null stream or a null bitmap all count as zero faces.
        val bitmap = runCatching {
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply {
                    // FaceDetector only accepts RGB_565; sampling by 4 cuts each side to a
                    // quarter, e.g. 4000x3000 decodes as 1000x750.
                    inPreferredConfig = Bitmap.Config.RGB_565
                    inSampleSize = 4
                })
            }
        }.getOrNull() ?: return 0
        // The detector needs an even width.
        val evenBitmap = if (bitmap.width % 2 == 0) bitmap else Bitmap.createBitmap(bitmap, 0, 0, bitmap.width - 1, bitmap.height)
        // findFaces fills at most maxFaces slots and returns how many it found.
        val faces = arrayOfNulls<FaceDetector.Face>(maxFaces)
        return runCatching { FaceDetector(evenBitmap.width, evenBitmap.height, maxFaces).findFaces(evenBitmap, faces) }.getOrDefault(0)
    }
}
