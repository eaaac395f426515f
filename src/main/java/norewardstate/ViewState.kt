package norewardstate

/**
 * The no-reward rate dialog: the selected star, 0..4, or -1 for none.
 */
data class ViewState(val selectedStarIndex: Int) {
    fun isStarSelected(index: Int) = index <= selectedStarIndex
}
