package bitmaploader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Decodes a file into a bitmap that fits the requested size: Loading first, then Success with the
 * bitmap (null when the file does not decode) or Error.
 */
class FitBitmapLoader {

    /**
     * Decode failures arrive as FitResult.Error; the stream never ends with onError.
     */
    fun fit(request: FitRequest): Observable<FitResult> {
        return Observable.create<FitResult> { emitter ->
            emitter.onNext(FitResult.Loading)
            try {
                emitter.onNext(FitResult.Success(decode(request)))
            } catch (throwable: Throwable) {
                emitter.onNext(FitResult.Error(throwable))
            }
            emitter.onComplete()
        }
    }

    private fun decode(request: FitRequest): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(request.filePath, bounds)
        val longerSide = max(bounds.outWidth, bounds.outHeight)
        // A file that is not a readable image reports no size and gives null rather than an error.
        if (longerSide <= 0) return null

        // Decodes at the largest power-of-two sample that stays above maxSize, then scales exactly.
        var sampleSize = 1
        // Example: longer side 4000 and maxSize 1000. 4000/2 and 4000/4 are at least 1000, but
        // 4000/8 is not, so the sample size is 4.
        while (longerSide / (sampleSize * 2) >= request.maxSize) sampleSize *= 2
        val bitmap = BitmapFactory.decodeFile(
            request.filePath,
            BitmapFactory.Options().apply { inSampleSize = sampleSize }
        ) ?: return null

        val scale = request.maxSize.toFloat() / max(bitmap.width, bitmap.height)
        // Never scales up; a smaller image is returned as decoded.
        if (scale >= 1f) return bitmap
        // Each side is kept to at least one pixel, so a very thin image still scales.
        return Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width * scale).roundToInt().coerceAtLeast(1),
            (bitmap.height * scale).roundToInt().coerceAtLeast(1),
            true
        )
    }
}
