/*
 * Parcelable request that the mask edit fragment reads and saves. It holds the source and mask
 * file paths plus the brush type, brush fraction and undo/redo stroke lists needed to resume
 * editing.
 */
package com.elvalia.maskeditlib.ui

import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import kotlinx.parcelize.Parcelize

@Parcelize
data class MaskEditFragmentRequestData(
    val bitmapPath: String?,
    val maskPath: String?,
    val lastBrushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>
) : Parcelable {
    companion object {
        /**
         * Default with no paths, the CLEAR brush at 0.3 of the bar and empty history.
         */
        fun createDefault() = MaskEditFragmentRequestData(
            bitmapPath = null,
            maskPath = null,
            lastBrushType = BrushType.CLEAR,
            brushPercent = 0.3f,
            currentDrawingDataList = emptyList(),
            currentRedoDrawingDataList = emptyList()
        )
    }
}
