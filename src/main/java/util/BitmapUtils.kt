package util

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.Matrix

/**
 * Decodes the file at a power-of-two sample size, so that neither side is larger than maxSize.
 */
fun decodeSampledFile(filePath: String, maxSize: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(filePath, bounds)
    var sampleSize = 1
    // Example: 4000x3000 with maxSize 1024 gives 4000, 2000, then 1000, so sampleSize is 4 and the
    // result is about 1000x750.
    while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > maxSize) {
        sampleSize *= 2
    }
    return BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
}

/**
 * Makes the matrix paint every pixel in the color, keeping the pixel's alpha.
 */
fun applyColorTint(colorMatrix: ColorMatrix, color: Int) {
    // The colour rows take only the constant, so each pixel's RGB is replaced and its alpha kept.
    colorMatrix.set(
        floatArrayOf(
            0f, 0f, 0f, 0f, Color.red(color).toFloat(),
            0f, 0f, 0f, 0f, Color.green(color).toFloat(),
            0f, 0f, 0f, 0f, Color.blue(color).toFloat(),
            0f, 0f, 0f, 1f, 0f
        )
    )
}

/**
 * Moves the matrix sideways by distance pixels over a short animation, calling onUpdate after each step.
 */
fun animateMatrix(matrix: Matrix, distance: Float, onUpdate: () -> Unit) {
    var moved = 0f
    ValueAnimator.ofFloat(0f, distance).apply {
        addUpdateListener {
            val value = it.animatedValue as Float
            // Adds only the step since the last frame, so the total is exactly distance.
            matrix.postTranslate(value - moved, 0f)
            moved = value
            onUpdate()
        }
        start()
    }
}
