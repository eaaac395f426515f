/*
 * Events for an item finishing loading and for a selection moving between indices.
 */
package md

import com.elvalia.duotonelib.ui.ItemsViewState
import od.ItemViewState

data class ItemLoadedEvent(val itemViewState: ItemViewState)

data class SelectionChangedEvent(
    val itemsViewState: ItemsViewState,
    val prevIndex: Int,
    val index: Int,
    val animate: Boolean
)
