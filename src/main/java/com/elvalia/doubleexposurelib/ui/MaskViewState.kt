package com.elvalia.doubleexposurelib.ui

import com.elvalia.japperlib.data.Status
import syvavex.mask.MaskItemViewState

/**
 * Represents the view state.
 *
 * @property changedPosition changed position. it can be -1 if it is unknown
 * @property viewStateListMask holds all mask view states
 * @property status holds status information
 */
data class MaskViewState(
    val changedPosition: Int,
    val viewStateListMask: List<MaskItemViewState>,
    val status: Status
)
