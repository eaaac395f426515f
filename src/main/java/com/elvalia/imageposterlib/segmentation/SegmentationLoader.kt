package com.elvalia.imageposterlib.segmentation

import android.app.Application
import android.graphics.Bitmap
import com.elvalia.segmentation.cachedSubjectMask
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Finds the subject of the photo with the on-device segmentation and keeps its mask in a cache file named by
 * the key, so a screen made again reads the mask back instead of segmenting again.
 */
class SegmentationLoader(private val app: Application) {

    /**
     * Starts at Loading and replays the latest result, so a late subscriber still receives the
     * finished mask.
     */
    private val results = BehaviorSubject.createDefault<SegmentationResult>(SegmentationResult.Loading)

    fun getSegmentationObservable(): Observable<SegmentationResult> = results

    fun loadMask(bitmap: Bitmap?, maskBitmapFileKey: String) {
        if (bitmap == null) {
            // A null photo reports Error instead of leaving listeners waiting at Loading.
            results.onNext(SegmentationResult.Error(IllegalArgumentException("no picture to segment")))
            return
        }
        try {
            val (mask, path) = app.cachedSubjectMask(bitmap, DIRECTORY, maskBitmapFileKey)
            results.onNext(SegmentationResult.Completed(bitmap, mask, path))
        } catch (e: Exception) {
            results.onNext(SegmentationResult.Error(e))
        }
    }

    fun release() {
        // After completion, later loadMask results reach no subscriber.
        results.onComplete()
    }

    private companion object {
        const val DIRECTORY = "imageposterlib"
    }
}
