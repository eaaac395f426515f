package posterselection

import com.elvalia.imageposterlib.ui.PosterViewState

/** A change of the chosen poster: the list, the positions before and after, and whether observers follow it (a link's choice). */
class SelectionState(
    val viewState: PosterViewState,
    val oldIndex: Int,
    val selectedIndex: Int,
    val emitToObservers: Boolean
) {
    val selectedItemViewState get() = viewState.items.getOrNull(selectedIndex)
}
