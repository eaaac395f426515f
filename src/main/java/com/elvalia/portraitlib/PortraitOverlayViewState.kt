/*
 * Saved view state that carries an overlay's transform matrix and rectangle through a Parcel,
 * along with the parent view's state.
 */
package com.elvalia.portraitlib

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class PortraitOverlayViewState : View.BaseSavedState {

    /**
     * Scratch buffer for the nine matrix values, used when reading and when writing, so the matrix
     * travels as a plain float array.
     */
    private val matrixValues = FloatArray(9)
    var matrix: Matrix = Matrix()
    var rect: RectF = RectF()

    internal constructor(superState: Parcelable)
        : super(superState)

    /**
     * Reads in the same order writeToParcel writes: parent state, then the matrix floats, then the
     * rect.
     */
    constructor(source: Parcel) : super(source) {
        source.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        rect.readFromParcel(source)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        matrix.getValues(matrixValues)

        out.writeFloatArray(matrixValues)

        rect.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PortraitOverlayViewState> = object : Parcelable.Creator<PortraitOverlayViewState> {
            override fun createFromParcel(source: Parcel): PortraitOverlayViewState {
                return PortraitOverlayViewState(source)
            }

            override fun newArray(size: Int): Array<PortraitOverlayViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
