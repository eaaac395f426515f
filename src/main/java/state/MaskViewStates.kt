package state

import com.elvalia.doubleexposurelib.ui.MaskViewState
import com.elvalia.doubleexposurelib.ui.SyvaVexRequestData
import syvavex.mask.MaskItemViewState

/** A selected mask whose picture has loaded: the view lays it on the photo (at the request's matrix). */
data class MaskEditViewState(
    val maskItemViewState: MaskItemViewState,
    val requestData: SyvaVexRequestData?
)

/** A selection change in the mask list. */
data class MaskSelectionViewState(
    val maskViewState: MaskViewState,
    val oldSelectedPosition: Int,
    val newSelectedPosition: Int,
    val shouldUpdateBitmap: Boolean
) {
    /**
     * Null when newSelectedPosition is outside the list, for example -1 or past the end.
     */
    val maskItemViewState: MaskItemViewState?
        get() = maskViewState.viewStateListMask.getOrNull(newSelectedPosition)
}
