package com.elvalia.imagedriplib.view.main.segmentation

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Rect
import com.elvalia.segmentation.cachedSubjectMask
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Finds the subject of the picture with the on-device segmentation and keeps its mask in a cache file named by the
 * key, so a screen made again reads the mask back instead of running the segmentation again.
 */
class SegmentationLoader(private val app: Application) {

    /**
     * A BehaviorSubject replays the last result, so a subscriber that arrives after load still
     * receives it.
     */
    private val results = BehaviorSubject.create<SegmentationResult>()

    fun getResults(): Observable<SegmentationResult> = results

    fun load(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // A missing picture is reported as an Error result and is not thrown.
        if (bitmap == null) {
            results.onNext(SegmentationResult.Error(IllegalArgumentException("no picture to segment")))
            return
        }
        try {
            val (mask, path) = app.cachedSubjectMask(bitmap, DIRECTORY, maskBitmapFileKey)
            results.onNext(SegmentationResult.Success(bitmap, mask, path, subjectRect(mask)))
        } catch (e: Exception) {
            results.onNext(SegmentationResult.Error(e))
        }
    }

    /** The bounds of the mask's covered pixels (empty when nothing was found). */
    private fun subjectRect(mask: Bitmap): Rect {
        val rect = Rect()
        // One row buffer is reused for every line of the mask.
        val row = IntArray(mask.width)
        for (y in 0 until mask.height) {
            mask.getPixels(row, 0, mask.width, 0, y, mask.width, 1)
            for (x in row.indices) {
                // A pixel counts when its alpha is above 127. For example, covered pixels at (3,5)
                // and (10,2) give Rect(3,2,11,6).
                if (row[x] ushr 24 > 127) rect.union(x, y, x + 1, y + 1)
            }
        }
        return rect
    }

    /**
     * Once the subject completes, later results are not delivered.
     */
    fun release() {
        results.onComplete()
    }

    private companion object {
        const val DIRECTORY = "imagedriplib"
    }
}
