/*
 * Pairs a duotone item with mutable preview and selection state, and exposes its origin.
 */
package od

import com.elvalia.duotonelib.japper.DuoToneItem
import com.elvalia.duotonelib.shapeloader.PreviewState

class ItemViewState(val item: DuoToneItem, var previewState: PreviewState?, var isSelected: Boolean) {
    val origin get() = item.origin
}
