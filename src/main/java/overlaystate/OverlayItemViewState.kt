/*
 * Holds one overlay list row as a data class, so the shared ItemViewState contract can produce
 * changed copies through copyWith.
 */
package overlaystate

import android.net.Uri
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.ItemViewState

/** An item of the overlay tab's list. */
data class OverlayItemViewState(
    override val filterData: BaseFilterModel,
    override val filterValue: FilterValue,
    override val isSelected: Boolean = false,
    override val previewUri: Uri = Uri.EMPTY
) : ItemViewState {
    /**
     * Keeps filterData and changes only the three given fields.
     */
    override fun copyWith(filterValue: FilterValue, isSelected: Boolean, previewUri: Uri) =
        copy(filterValue = filterValue, isSelected = isSelected, previewUri = previewUri)
}
