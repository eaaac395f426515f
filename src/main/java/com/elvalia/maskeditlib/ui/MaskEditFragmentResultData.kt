package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import kotlinx.parcelize.Parcelize

/**
 * The edited mask (its PNG under cacheDir/mask_edit_lib/ and the bitmap) with the brush and the stroke history, so
 * that the next edit starts where this one stopped. The screens that ask read it under several names: the getters
 * below give each the same field.
 */
@Parcelize
data class MaskEditFragmentResultData(
    val maskPath: String,
    val maskBitmap: Bitmap?,
    val brushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>
) : Parcelable {
    val maskBitmapPath: String get() = maskPath
    val maskBitmapFilePath: String get() = maskPath
    val bitmapPath: String get() = maskPath
    val bitmap: Bitmap? get() = maskBitmap
    val segmentedBitmap: Bitmap? get() = maskBitmap
    val editedSegmentedBitmap: Bitmap? get() = maskBitmap
    val brushSize: Float get() = brushPercent
    val drawingDataList: List<DrawingData> get() = currentDrawingDataList
    /**
     * The undo list is the list of strokes drawn, the same as drawingDataList.
     */
    val undoList: List<DrawingData> get() = currentDrawingDataList
    val redoDrawingDataList: List<DrawingData> get() = currentRedoDrawingDataList
    val redoList: List<DrawingData> get() = currentRedoDrawingDataList
}
