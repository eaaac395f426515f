package selection

import com.elvalia.portraitlib.view.portrait.PortraitViewState

/** The portrait list with the index of its chosen item. */
class SelectedItemViewState(
    private val portraitViewState: PortraitViewState,
    private val selectedIndex: Int
) {
    fun getPortraitViewState() = portraitViewState
    /**
     * Position of the chosen item in the portrait view state's list.
     */
    fun getSelectedIndex() = selectedIndex
}
