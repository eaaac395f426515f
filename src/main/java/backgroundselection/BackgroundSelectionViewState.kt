/*
 * Pairs the background list state with a selected position; an out-of-range index finds no item,
 * so the id reads as empty and premium as false.
 */
package backgroundselection

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState

/** The background list with its chosen item. */
class BackgroundSelectionViewState(private val viewState: ImageBackgroundViewState, private val selectedIndex: Int) {
    fun getViewState() = viewState
    fun getSelectedIndex() = selectedIndex
    private fun item() = viewState.getItems().getOrNull(selectedIndex)
    fun getBackgroundId() = item()?.getModel()?.background?.backgroundId ?: ""
    fun isPremium() = item()?.isPro() == true
}
