/*
 * Turns an android.graphics.Matrix into a text snapshot for the edit history. create copies the
 * nine matrix values into one shared buffer and keeps their Arrays.toString form. toCachedData
 * then pairs that text with a bitmap key, with no operation.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Matrix
import java.util.Arrays

data class MatrixRequest(
    val matrixValues: String
) : Cacheable {

    companion object {
        private val arr = FloatArray(9)

        fun create(modeMatrix: Matrix): MatrixRequest {
            modeMatrix.getValues(arr)
            return MatrixRequest(
                Arrays.toString(arr)
            )
        }
    }

    override fun toCachedData(lastBitmapKey: String): CachedData {
        return CachedData(
            operation = null,
            cachedInfo = CachedInfo(
                bitmapKey = lastBitmapKey,
                matrixValues = matrixValues
            )
        )
    }
}
