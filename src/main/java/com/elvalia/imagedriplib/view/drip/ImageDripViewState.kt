/*
 * Holds one snapshot of the drip screen: the drip items, their load status and a changed index.
 */
package com.elvalia.imagedriplib.view.drip

import state.DripViewState
import com.elvalia.japperlib.data.Status

internal data class ImageDripViewState(
    val changedPosition: Int,
    val viewStateListDrip: List<DripViewState>,
    val status: Status,
) {
    fun getItems() = viewStateListDrip
}
