package adjuststate

import adjustload.AdjustLoadState
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState

/** The adjust tab: every adjustment with its value, how it stands, and the chosen one's value. */
data class AdjustViewState(
    val adjustItemViewStates: List<AdjustItemViewState>,
    val loadState: AdjustLoadState,
    val sizeProgress: Int
)
