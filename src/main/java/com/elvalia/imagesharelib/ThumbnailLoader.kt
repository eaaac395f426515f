package com.elvalia.imagesharelib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import io.reactivex.Single

/** A preview of the saved file; bitmap is null when the file could not be decoded. */
data class ThumbnailResult(val bitmap: Bitmap?)

/**
 * Decodes a small preview of a saved image or video, its longer side near maxSize pixels.
 */
class ThumbnailLoader {

    /**
     * Decoding runs only when the Single is subscribed, on the subscriber's scheduler; maxSize
     * applies to images only.
     */
    fun loadThumbnail(filePath: String, maxSize: Int, mimeType: MimeType): Single<ThumbnailResult> {
        return Single.fromCallable {
            ThumbnailResult(
                when (mimeType) {
                    // Videos always get the platform's mini thumbnail size, whatever maxSize is.
                    MimeType.VIDEO -> ThumbnailUtils.createVideoThumbnail(
                        filePath,
                        MediaStore.Images.Thumbnails.MINI_KIND
                    )
                    else -> decodeImage(filePath, maxSize)
                }
            )
        }
    }

    private fun decodeImage(filePath: String, maxSize: Int): Bitmap? {
        // This first pass reads only the size; no pixels are allocated.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sampleSize = 1
        // Doubles while the next halving still keeps the longer side at least maxSize: 4000 px
        // with maxSize 512 gives sample 4, so 1000 px.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2
        }
        // A file that cannot be decoded gives a null bitmap, not an error.
        return BitmapFactory.decodeFile(
            filePath,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        )
    }
}
