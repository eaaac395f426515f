/*
 * Publishes each step through a BehaviorSubject, so a late subscriber to observable still gets the
 * latest one. download first tries the file path remembered in the shared DownloaderState.
 * Otherwise it computes the edges with makeSketch, writes them to a new PNG and records that path.
 * Errors become an Error state instead of ending the stream.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.elvalia.imagesketchlib.R
import extensions.safeDispose
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import kotlin.math.abs
import kotlin.math.min

/**
 * Makes the sketch of a photo (the edge strengths its lines are drawn from) once, off the main
 * thread, and keeps it in the request's folder; a sketch kept for this screen is read back instead.
 * Each step reaches [observable] on the main thread.
 */
class SketchDownloader(private val context: Context, private val request: SketchDownloadRequest) {

    /**
     * Idle at first, so isLoading is false and progress reads 0 percent before any download.
     */
    private val state = BehaviorSubject.createDefault<SketchDownloadState>(SketchDownloadState.Idle)
    val observable: Observable<SketchDownloadState> = state.hide()

    private var disposable: Disposable? = null

    fun isLoading(): Boolean = state.value is SketchDownloadState.Loading

    fun isDone(): Boolean = state.value is SketchDownloadState.Completed

    fun progress(): String =
        context.getString(R.string.sketch_progress, (state.value as? SketchDownloadState.Loading)?.progress ?: 0)

    /**
     * Disposes only the latest download; the state keeps its last value, e.g. a Loading step,
     * after cancelling.
     */
    fun cancel() {
        disposable.safeDispose()
    }

    fun download(bitmap: Bitmap): Disposable =
        Observable.create<SketchDownloadState> { emitter ->
            emitter.onNext(SketchDownloadState.Loading(0))
            // A kept path that no longer decodes gives null, so the sketch is made again and a new
            // file is kept.
            val kept = request.downloaderState.sketchFilePath?.let { BitmapFactory.decodeFile(it) }
            val sketch = kept ?: makeSketch(bitmap) { emitter.onNext(SketchDownloadState.Loading(it)) }.also(::keep)
            emitter.onNext(SketchDownloadState.Completed(sketch))
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(state::onNext) { state.onNext(SketchDownloadState.Error(it)) }
            .also { disposable = it }

    private fun keep(sketch: Bitmap) {
        request.folder.mkdirs()
        val file = File.createTempFile("sketch_", ".png", request.folder)
        file.outputStream().use { sketch.compress(Bitmap.CompressFormat.PNG, 100, it) }
        request.downloaderState.sketchFilePath = file.path
    }

    companion object {

        /** Sobel edges of the photo's brightness: red |gx|+|gy|, green |gx| (vertical edges), blue |gy|. */
        fun makeSketch(bitmap: Bitmap, onProgress: (Int) -> Unit = {}): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            val pixels = IntArray(width * height)
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
            // Brightness with weights 0.299, 0.587 and 0.114 in integer thousandths, e.g. pure red
            // gives 255*299/1000 = 76.
            val luma = IntArray(pixels.size) { (Color.red(pixels[it]) * 299 + Color.green(pixels[it]) * 587 + Color.blue(pixels[it]) * 114) / 1000 }
            // Clamped coordinates make border pixels repeat their edge neighbour instead of
            // reading outside the array.
            fun at(x: Int, y: Int) = luma[y.coerceIn(0, height - 1) * width + x.coerceIn(0, width - 1)]
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val gx = at(x + 1, y - 1) + 2 * at(x + 1, y) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x - 1, y) - at(x - 1, y + 1)
                    val gy = at(x - 1, y + 1) + 2 * at(x, y + 1) + at(x + 1, y + 1) - at(x - 1, y - 1) - 2 * at(x, y - 1) - at(x + 1, y - 1)
                    // Each gradient can reach 4*255, so halving and capping at 255 keeps channels
                    // in range, e.g. gx = 600, gy = 0 gives red 255, green 255, blue 0.
                    pixels[y * width + x] = Color.rgb(min(255, (abs(gx) + abs(gy)) / 2), min(255, abs(gx) / 2), min(255, abs(gy) / 2))
                }
                // The +1 keeps the step above zero for short images. E.g. height 100 gives a step
                // of 26, reporting 0, 26, 52 and 78 percent; 100 percent is never reported, only
                // Completed.
                if (y % (height / 4 + 1) == 0) onProgress(y * 100 / height)
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        }
    }
}
