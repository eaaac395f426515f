/*
 * Saves and restores a view's 3x3 transform matrix across instance-state saving by flattening it
 * into nine floats written after the parent state. The Parcel constructor reads the floats back in
 * the same order writeToParcel wrote them, and CREATOR lets the platform rebuild the state.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class ImagePosterViewState : View.BaseSavedState {

    /**
     * Reusable nine-slot buffer for Matrix.getValues and setValues, one slot per matrix entry.
     */
    val values = FloatArray(9)
    var matrix: Matrix

    constructor(superState: Parcelable) : super(superState) {
        this.matrix = Matrix()
    }

    constructor(source: Parcel) : super(source) {
        this.matrix = Matrix()
        // Reads into the fixed nine-slot buffer, so the parcel must hold exactly the nine floats
        // writeToParcel wrote.
        source.readFloatArray(values)
        this.matrix.setValues(values)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        this.matrix.getValues(this.values)
        out.writeFloatArray(this.values)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ImagePosterViewState> = object : Parcelable.Creator<ImagePosterViewState> {
            override fun createFromParcel(source: Parcel): ImagePosterViewState {
                return ImagePosterViewState(source)
            }

            override fun newArray(size: Int): Array<ImagePosterViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
