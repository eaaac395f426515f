package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.portraitlib.view.color.PortraitColor
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import kotlinx.parcelize.Parcelize
import resource.Resource

/** The choices made on the screen; kept over recreation and compared with the start to tell a change. */
@Parcelize
data class ImagePortraitEditFragmentSavedState(
    var initialSegmentationType: PortraitSegmentationType,
    private var selectedPortraitId: String?,
    private var selectedColor: PortraitColor?
) : Parcelable {
    fun setSelectedPortraitId(portraitId: String) {
        selectedPortraitId = portraitId
    }

    fun getSelectedPortraitId(): String? = selectedPortraitId

    fun setSelectedColor(color: PortraitColor) {
        selectedColor = color
    }

    fun getSelectedColor(): PortraitColor? = selectedColor

    /**
     * Data-class equality, so a different type, portrait id or colour counts as a change, and a
     * null other always does.
     */
    fun changed(other: ImagePortraitEditFragmentSavedState?) = this != other

    companion object {
        /**
         * The overlay tab with nothing chosen, which is where a fresh screen starts.
         */
        fun createDefault() =
            ImagePortraitEditFragmentSavedState(PortraitSegmentationType.PORTRAIT_OVERLAY, null, null)
    }
}

/** The composed picture handed to the host, with its file path when it was saved to one. */
class PortraitSaveResult(val bitmap: Bitmap?, val filePath: String?)

/** What the host needs to open the mask edit screen. */
class PortraitMaskEditRequest(
    val maskResultData: MaskEditFragmentRequestData,
    val rawBitmap: Bitmap?,
    val maskBitmap: Bitmap?
)

/** Saving: the loading layout shows while the picture is composed. */
class PortraitSaveState(private val resource: Resource<*>?) {
    /**
     * A null resource counts as not loading.
     */
    fun isLoading() = resource?.isLoading() == true
}

/** Cropping: the loading layout shows while the picture for the crop is made. */
class PortraitCropState(private val resource: Resource<*>?) {
    fun isLoading() = resource?.isLoading() == true
}

/** Until the subject is found the loading layout shows and the controls wait; the tab picks the panel. */
class PortraitSelectionState(
    private val segmentationResult: SegmentationResult?,
    private val segmentationType: PortraitSegmentationType?
) {
    /**
     * Anything but Success counts as loading, including null and Error.
     */
    fun isSegmentationLoading() = segmentationResult !is SegmentationResult.Success

    /**
     * A null type reads as overlay, so the empty state shows the overlay panel.
     */
    fun isOverlaySelected() = segmentationType != PortraitSegmentationType.PORTRAIT_COLOR

    companion object {
        fun createEmpty() = PortraitSelectionState(null, null)
    }
}
