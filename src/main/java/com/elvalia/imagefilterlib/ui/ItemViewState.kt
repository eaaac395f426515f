package com.elvalia.imagefilterlib.ui

import android.net.Uri
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterProgressDirection

/**
 * One item of a tab's list: its catalogue model, the value it is applied with, whether it is the
 * selected one, and its preview image (Uri.EMPTY until made).
 */
interface ItemViewState {
    val filterData: BaseFilterModel
    val filterValue: FilterValue
    val isSelected: Boolean
    val previewUri: Uri

    /**
     * The data provider casts the result back to its own item type, so implementations must return
     * their own type.
     */
    fun copyWith(
        filterValue: FilterValue = this.filterValue,
        isSelected: Boolean = this.isSelected,
        previewUri: Uri = this.previewUri
    ): ItemViewState

    /**
     * Only AvailableType.PRO counts as premium.
     */
    val isPremium: Boolean get() = filterData.availableType == AvailableType.PRO

    /**
     * Falls back to the model default when the value is not a Progress. For example, a
     * bidirectional model gives 50.
     */
    val progress: Int get() = (filterValue as? FilterValue.Progress)?.progress ?: defaultProgress(filterData)

    companion object {
        /** Intensities start full; adjustments start in the middle, where they change nothing. */
        fun defaultProgress(model: BaseFilterModel): Int =
            if (model.progressDirection == FilterProgressDirection.BIDIRECTIONAL) 50 else 100

        fun defaultValue(model: BaseFilterModel): FilterValue = FilterValue.Progress(defaultProgress(model))
    }
}
