/*
 * States of a fit load: loading, a possibly null bitmap, or a failure.
 */
package bitmaploader

import android.graphics.Bitmap

sealed class FitResult {
    object Loading : FitResult()
    data class Success(val bitmap: Bitmap?) : FitResult()
    data class Error(val throwable: Throwable) : FitResult()
}
