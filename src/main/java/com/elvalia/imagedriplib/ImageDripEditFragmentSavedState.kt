package com.elvalia.imagedriplib

import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColorList
import kotlinx.parcelize.Parcelize

/**
 * The drip screen's choices: the open tab, the drip, the background and the colour. A deep link gives the
 * first ones; the screen writes each later choice here and saves it with its instance state.
 */
@Parcelize
class ImageDripEditFragmentSavedState(
    private var segmentationType: DripSegmentationType,
    private var selectedDripId: String?,
    private var selectedBackgroundId: String?,
    private var selectedColor: DripColor?
) : Parcelable {

    fun getSegmentationType() = segmentationType

    /**
     * Changing only the tab does not make isChanged true.
     */
    fun setSegmentationType(segmentationType: DripSegmentationType) {
        this.segmentationType = segmentationType
    }

    fun getSelectedDripId() = selectedDripId

    fun setSelectedDripId(dripId: String?) {
        selectedDripId = dripId
    }

    fun getSelectedBackgroundId() = selectedBackgroundId

    fun setSelectedBackgroundId(backgroundId: String?) {
        selectedBackgroundId = backgroundId
    }

    fun getSelectedColor() = selectedColor

    fun setSelectedColor(color: DripColor?) {
        selectedColor = color
    }

    /** Whether the picture differs from the other's: the tab alone changes nothing. */
    fun isChanged(other: ImageDripEditFragmentSavedState?): Boolean =
        other == null || selectedDripId != other.selectedDripId ||
            selectedBackgroundId != other.selectedBackgroundId || selectedColor != other.selectedColor

    companion object {
        /**
         * Whatever an empty deep-link data holds decides the first tab and choices.
         */
        fun createDefault() = from(DeepLinkResult.DripDeepLinkData())

        /**
         * An unknown or missing colour id leaves no colour chosen; otherwise the first colour with
         * that id is used.
         */
        fun from(deepLinkData: DeepLinkResult.DripDeepLinkData) = ImageDripEditFragmentSavedState(
            when (deepLinkData.tab) {
                // The when must cover every DeepLinkDripType, so adding a type stops this from
                // compiling until it is mapped.
                DeepLinkDripType.OVERLAY -> DripSegmentationType.DRIP_OVERLAY
                DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_COLOR
            },
            deepLinkData.dripId,
            deepLinkData.backgroundId,
            DripColorList.getColors().firstOrNull { it.colorId == deepLinkData.colorId }
        )
    }
}
