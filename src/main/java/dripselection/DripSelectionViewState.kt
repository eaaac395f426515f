/*
 * Reads the chosen drip's id and pro flag from the list state by index.
 */
package dripselection

import com.elvalia.imagedriplib.view.drip.ImageDripViewState

/** The drip list with its chosen item. */
internal class DripSelectionViewState(private val viewState: ImageDripViewState, private val selectedIndex: Int) {
    fun getViewState() = viewState
    fun getSelectedIndex() = selectedIndex
    /**
     * An out-of-range index gives null here, so the id becomes empty.
     */
    private fun item() = viewState.getItems().getOrNull(selectedIndex)
    fun getDripId() = item()?.getModel()?.drip?.dripId ?: ""
    fun isPremium() = item()?.isPro() == true
}
