/*
 * Base view state for a selectable list item: it exposes the wrapped item's origin and turns
 * selection into a View visibility for layout binding.
 */
package imageselection

import android.view.View
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.japper.BaseItem
import com.elvalia.imageposterlib.model.Origin

sealed class BaseItemViewState(
    open val item: BaseItem,
    open var itemLoadResult: ItemLoadResult?,
    open var isSelected: Boolean
) {
    val origin: Origin
        get() = item.origin

    val selectedVisibility: Int
        get() = if (isSelected) View.VISIBLE else View.GONE
}
