package com.elvalia.maskeditlib.ui.view.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One brush stroke: its type, its width and its points (x, y pairs), both in mask pixels. */
@Parcelize
class DrawingData(
    val brushType: BrushType,
    val strokeWidth: Float,
    val points: FloatArray
) : Parcelable
