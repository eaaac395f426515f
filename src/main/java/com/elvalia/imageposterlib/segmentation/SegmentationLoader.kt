package com.elvalia.imageposterlib.segmentation

import android.app.Application
import android.graphics.Bitmap
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.segmentation.SegmentationProcessor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/**
 * Finds the subject of the photo with the on-device segmentation and keeps its mask in a cache file named by
 * the key, so a screen made again reads the mask back instead of segmenting again.
 */
class SegmentationLoader(private val app: Application) {

    private val results = BehaviorSubject.createDefault<SegmentationResult>(SegmentationResult.Loading)

    fun getSegmentationObservable(): Observable<SegmentationResult> = results

    fun loadMask(bitmap: Bitmap?, maskBitmapFileKey: String) {
        if (bitmap == null) {
            results.onNext(SegmentationResult.Error(IllegalArgumentException("no picture to segment")))
            return
        }
        try {
            val file = File(File(app.cacheDir, DIRECTORY).apply { mkdirs() }, "$maskBitmapFileKey.png")
            val mask = if (file.exists()) {
                Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8).also {
                    OpenCVLib.readBitmapFromFile(file.path, it)
                }
            } else {
                SegmentationProcessor(app).segment(bitmap).bitmap.also {
                    OpenCVLib.saveBitmapToFile(file.path, it)
                }
            }
            results.onNext(SegmentationResult.Completed(bitmap, mask, file.path))
        } catch (e: Exception) {
            results.onNext(SegmentationResult.Error(e))
        }
    }

    fun release() {
        results.onComplete()
    }

    private companion object {
        const val DIRECTORY = "imageposterlib"
    }
}
