package com.elvalia.duotonelib.hdr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.elvalia.duotonelib.japper.DuoToneItem
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * Holds the working photo and draws an item's two tones over it: the photo's brightness runs from the
 * dark colour (black) to the light colour (white).
 */
class HdrFilterLoader(context: Context) {

    /**
     * There is no initial value, so applyFilter waits until a photo is set.
     */
    private val bitmapSubject = BehaviorSubject.create<Bitmap>()

    /** A null or recycled bitmap leaves the loader waiting, so no item gets a preview. */
    fun setBitmap(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // A new photo serves items asked for later; a preview already taken keeps the photo it
        // had.
        if (bitmap != null && !bitmap.isRecycled) bitmapSubject.onNext(bitmap)
    }

    /** Emits once the photo is there. */
    fun applyFilter(item: DuoToneItem): Single<Bitmap> = bitmapSubject.firstOrError().map { apply(it, item) }

    fun destroy() {
        // Once completed, every later applyFilter fails with NoSuchElementException, because a
        // completed BehaviorSubject replays no value.
        bitmapSubject.onComplete()
    }

    companion object {
        fun apply(source: Bitmap, item: DuoToneItem): Bitmap {
            // parseColor throws IllegalArgumentException on a malformed colour string.
            val dark = android.graphics.Color.parseColor(item.darkColor)
            val light = android.graphics.Color.parseColor(item.lightColor)
            // BT.601 luma weights; they sum to 1, so white has full brightness.
            val luminance = floatArrayOf(0.299f, 0.587f, 0.114f)
            val rows = listOf(android.graphics.Color::red, android.graphics.Color::green, android.graphics.Color::blue).flatMap { channel ->
                val span = (channel(light) - channel(dark)) / 255f
                listOf(span * luminance[0], span * luminance[1], span * luminance[2], 0f, channel(dark).toFloat())
            }
            // The last row keeps alpha unchanged.
            val matrix = ColorMatrix((rows + listOf(0f, 0f, 0f, 1f, 0f)).toFloatArray())
            // A new bitmap on each call, leaving the source untouched.
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            Canvas(result).drawBitmap(source, 0f, 0f, Paint().apply { colorFilter = ColorMatrixColorFilter(matrix) })
            return result
        }
    }
}
