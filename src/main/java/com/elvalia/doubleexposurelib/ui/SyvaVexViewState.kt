/*
 * A view's saved state that carries a RectF alongside the superclass state through a Parcel. The
 * Parcel constructor reads the rect after the super state, mirroring writeToParcel, so the two
 * orders must stay aligned. CREATOR rebuilds instances through that constructor.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class SyvaVexViewState : View.BaseSavedState {

    var rect = RectF()

    constructor(source: Parcel) : super(source) {
        rect.readFromParcel(source)
    }

    /**
     * The rect keeps its empty default until the caller sets it.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        rect.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyvaVexViewState> =
            object : Parcelable.Creator<SyvaVexViewState> {
                override fun createFromParcel(source: Parcel): SyvaVexViewState =
                    SyvaVexViewState(source)

                override fun newArray(size: Int): Array<SyvaVexViewState?> =
                    arrayOfNulls(size)
            }
    }
}
