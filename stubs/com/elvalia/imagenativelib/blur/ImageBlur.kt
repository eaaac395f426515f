// Stand-in for the native blur of com.elvalia.imagenativelib.blur.ImageBlur (a JNI library that does not load on this
// JVM), in plain Kotlin: the picture is scaled down (longer side at most MAX_SIDE), box-blurred three times (close to a
// Gaussian) off the main thread, and handed to the callback on the main thread; scale = original / blurred size, so a
// caller draws the result with preScale(scale, scale).
package com.elvalia.imagenativelib.blur

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.roundToInt

class ImageBlur {

    var scale: Float = 1f
        private set

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val generation = AtomicInteger()

    fun blur(bitmap: Bitmap?, radius: Int, updateState: Boolean, callback: (Bitmap?) -> Unit) {
        val request = generation.incrementAndGet()
        if (bitmap == null || bitmap.isRecycled) {
            mainHandler.post { callback(null) }
            return
        }
        val factor = max(1f, max(bitmap.width, bitmap.height) / MAX_SIDE)
        val small = Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width / factor).roundToInt()),
            max(1, (bitmap.height / factor).roundToInt()),
            true
        ).copy(Bitmap.Config.ARGB_8888, true)
        val blurScale = bitmap.width / small.width.toFloat()
        val smallRadius = (radius / factor).roundToInt()
        executor.execute {
            if (smallRadius > 0) boxBlur(small, smallRadius)
            mainHandler.post {
                // only the latest request is delivered
                if (request == generation.get()) {
                    scale = blurScale
                    callback(small)
                }
            }
        }
    }

    private fun boxBlur(bitmap: Bitmap, radius: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        repeat(3) {
            pass(pixels, tmp, w, h, radius, 1, w)
            pass(tmp, pixels, h, w, radius, w, 1)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    // blurs lines of `length` pixels (step apart), `lines` of them (lineStep apart)
    private fun pass(src: IntArray, dst: IntArray, length: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0
                for (k in -radius..radius) {
                    val c = src[base + (i + k).coerceIn(0, length - 1) * step]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                val n = 2 * radius + 1
                dst[base + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    private companion object {
        const val MAX_SIDE = 256f
    }
}
