/*
 * A snapshot of the effect list screen: its loading status, the item states and the selected
 * index.
 */
package com.elvalia.magiclib.ui.magic

import android.view.View
import com.elvalia.android_core.data.Status

data class MagicFragmentViewState(
    val magicListLoadingStatus: Status,
    val itemViewStateList: List<ItemViewState>,
    val selectedItemIndex: Int = -1,
    val scrollToPosition: Boolean = false
) {
    fun getSelectedItemVisibility(): Int {
        return if (itemViewStateList.getOrNull(selectedItemIndex) is MagicItemViewState) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun getSelectedItemProBadgeVisibility(): Int {
        return if (itemViewStateList.getOrNull(selectedItemIndex) is MagicItemViewState) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
