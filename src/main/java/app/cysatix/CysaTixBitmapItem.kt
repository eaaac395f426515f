/*
 * Holds a Matrix and a RectF together as one data class value.
 */
package app.cysatix

import android.graphics.Matrix
import android.graphics.RectF

data class CysaTixBitmapItem(val positionMatrix: Matrix, val rect: RectF)
