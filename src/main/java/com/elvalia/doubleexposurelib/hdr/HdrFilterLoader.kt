package com.elvalia.doubleexposurelib.hdr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.elvalia.segmentation.SegmentationProcessor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the person segmentation of the photo and keeps its mask in a cache file named by the key, so a
 * screen made again with the same key reads the file instead of segmenting again. The last result is
 * replayed to each new subscriber.
 */
class HdrFilterLoader(context: Context) {

    /**
     * The application context is kept so the loader can outlive a screen without holding an
     * Activity.
     */
    val context: Context = context.applicationContext

    /**
     * Starting at Loading means every subscriber gets a value at once, even before load is called.
     */
    private val results = BehaviorSubject.createDefault<HdrFilterResult>(HdrFilterResult.Loading)

    fun resultObservable(): Observable<HdrFilterResult> = results

    fun load(bitmap: Bitmap?, maskFileKey: String) {
        if (bitmap == null) {
            // With no bitmap, Error is emitted and segmentation is skipped; nothing is written to
            // the cache.
            results.onNext(HdrFilterResult.Error(IllegalArgumentException("No bitmap to segment")))
            return
        }
        // Loading is emitted again so a repeated load resets subscribers that already saw a
        // result.
        results.onNext(HdrFilterResult.Loading)
        // The key alone names the file, so two photos given the same key share one mask.
        val maskFile = File(File(context.cacheDir, "syvavex"), "$maskFileKey.png")
        try {
            // A cached file is reduced to its alpha. If it can't be decoded, segmentation runs and
            // its result overwrites the file.
            val mask = maskFile.takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path)?.extractAlpha() }
                ?: SegmentationProcessor(context).run { segment(bitmap).also { close() } }.bitmap.also { save(it, maskFile) }
            results.onNext(HdrFilterResult.Success(bitmap, mask, maskFile.path))
        } catch (exception: Exception) {
            results.onNext(HdrFilterResult.Error(exception))
        }
    }

    /** The ALPHA_8 mask is written as the alpha of a PNG. */
    private fun save(mask: Bitmap, file: File) {
        file.parentFile?.mkdirs()
        // Drawing the alpha-only mask into ARGB keeps each pixel's alpha, which PNG stores and
        // extractAlpha reads back.
        val argb = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        Canvas(argb).drawBitmap(mask, 0f, 0f, null)
        // PNG is lossless, so the quality value has no effect.
        FileOutputStream(file).use { argb.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun release() {
        // After completion, later load calls emit nothing and subscribers get onComplete.
        results.onComplete()
    }
}
