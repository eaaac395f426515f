/*
 * Sealed base for mask list items. It holds the mask data, a mutable load result and a selection
 * flag, and derives the visibilities every item kind shares. MaskItemAdapter maps each subclass to
 * a view type.
 */
package syvavex.mask

import android.view.View
import com.elvalia.doubleexposurelib.maskloader.MaskLoadResult as PreviewState
import com.elvalia.doubleexposurelib.model.MaskDataModel
import com.elvalia.doubleexposurelib.model.Origin

sealed class MaskItemViewState(
    open val maskDataModel: MaskDataModel,
    open var maskLoadResult: PreviewState?,
    open var isSelected: Boolean
) {

    val origin: Origin
        get() = maskDataModel.origin

    // Shown only while the selected item has not finished loading.
    val placeholderVisibility: Int
        get() {
            return when {
                // A null load result counts as not completed, so a selected item with no result
                // yet still shows the placeholder.
                maskLoadResult?.isCompleted() ?: false -> View.GONE
                !isSelected -> View.GONE
                else -> View.VISIBLE
            }
        }

    val selectionVisibility: Int
        get() {
            return when (isSelected) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }
}
