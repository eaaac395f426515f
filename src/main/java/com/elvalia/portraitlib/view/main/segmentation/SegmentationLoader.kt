package com.elvalia.portraitlib.view.main.segmentation

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.segmentation.SegmentationProcessor
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File

/**
 * Finds the subject of the picture with the on-device segmentation and keeps its mask in a cache file named by the
 * key, so a screen made again reads the mask back instead of running the segmentation again.
 */
class SegmentationLoader(private val app: Application) {

    private val results = BehaviorSubject.create<SegmentationResult>()

    fun getSegmentationResultObservable(): Observable<SegmentationResult> = results

    fun loadSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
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
            results.onNext(SegmentationResult.Success(bitmap, mask, file.path))
        } catch (e: Exception) {
            results.onNext(SegmentationResult.Error(e))
        }
    }

    fun destroy() {
        results.onComplete()
    }

    private companion object {
        const val DIRECTORY = "portraitlib"
    }
}
