package com.elvalia.segmentationuilib.data

import android.graphics.Color
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** SegmentationView's settings: blur level, motion copies (count and the last copy's alpha), brush, shape tint. */
@Parcelize
data class SegmentationViewConfiguration(
    var blurLevel: Int = 0,
    var motionItemCount: Int = 5,
    var drawingOrderCount: Int = 220,
    var brushSize: Int = 0,
    var tintColor: Int = Color.WHITE
) : Parcelable
