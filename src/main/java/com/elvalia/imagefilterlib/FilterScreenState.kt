package com.elvalia.imagefilterlib

/**
 * The screen: the last change, the seek bar value of the item it concerns, and what is applied.
 */
data class FilterScreenState(
    val filterType: FilterType,
    val sizeProgress: Int,
    val filterStateSnapshot: FilterStateSnapshot
) {
    val progress: Int get() = sizeProgress

    /** A premium item is applied: Apply then asks for pro or a rewarded ad. */
    val isSelectedItemPremium: Boolean get() = filterStateSnapshot.appliedItems().any { it.isPremium }

    /**
     * Names of all applied items joined with "_". For example, filter "A" and glitch "B" give
     * "A_B". The result is empty when nothing is applied.
     */
    val selectedItemName: String
        get() = filterStateSnapshot.appliedItems().joinToString("_") { it.filterData.filterName }

    companion object {
        /**
         * Starts as Idle with progress 0 and nothing applied.
         */
        fun create() = FilterScreenState(FilterType.Idle, 0, FilterStateSnapshot())
    }
}
