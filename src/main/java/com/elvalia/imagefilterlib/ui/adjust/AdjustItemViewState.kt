package com.elvalia.imagefilterlib.ui.adjust

import android.net.Uri
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewState

/**
 * An adjustment of the adjust tab; every adjustment applies with its value, the selected one is
 * the one the seek bar moves.
 */
data class AdjustItemViewState(
    override val filterData: BaseFilterModel,
    override val filterValue: FilterValue,
    override val isSelected: Boolean = false,
    override val previewUri: Uri = Uri.EMPTY
) : ItemViewState {
    /**
     * Only filterData is kept and the other three are all replaced. Using the data class copy
     * keeps the result an AdjustItemViewState rather than a plain ItemViewState.
     */
    override fun copyWith(filterValue: FilterValue, isSelected: Boolean, previewUri: Uri) =
        copy(filterValue = filterValue, isSelected = isSelected, previewUri = previewUri)

    /** Applied when moved away from the value that changes nothing. */
    val isChanged: Boolean get() = progress != ItemViewState.defaultProgress(filterData)
}
