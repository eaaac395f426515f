package com.elvalia.segmentationuilib.views.main.segmentation

import android.app.Application
import android.graphics.Bitmap
import com.elvalia.segmentation.cachedSubjectMask
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Finds the subject with the on-device segmentation and keeps its mask in a cache file named by
 * the key, so a recreated screen reads the mask back instead of segmenting again.
 */
class SegmentationLoader(private val app: Application) {

    /**
     * A new subscriber gets the latest status first: Loading until setBitmap runs.
     */
    private val status = BehaviorSubject.createDefault<SegmentationStatus>(SegmentationStatus.Loading)

    fun getSegmentationObservable(): Observable<SegmentationStatus> = status

    fun setBitmap(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // A null picture reports an Error instead of throwing.
        if (bitmap == null) {
            status.onNext(SegmentationStatus.Error(IllegalArgumentException("no picture to segment")))
            return
        }
        // Segments on the calling thread; any exception becomes an Error status.
        try {
            val (mask, path) = app.cachedSubjectMask(bitmap, DIRECTORY, maskBitmapFileKey)
            status.onNext(SegmentationStatus.Completed(mask, path))
        } catch (e: Exception) {
            status.onNext(SegmentationStatus.Error(e))
        }
    }

    fun release() {
        // After this, further statuses are not delivered to subscribers.
        status.onComplete()
    }

    private companion object {
        const val DIRECTORY = "segmentationuilib"
    }
}
