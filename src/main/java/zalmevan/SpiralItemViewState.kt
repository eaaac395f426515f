/*
 * Sealed base for spiral item states. It derives origin, selection visibility and icon tint from
 * the shape model, the selection flag and the configuration.
 */
package zalmevan

import android.view.View
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import shapedata.ShapeDataModel

sealed class SpiralItemViewState(
    open val shapeDataModel: ShapeDataModel,
    open var shapeLoadResult: ShapeLoadState?,
    open var isSelected: Boolean,
    open val spiralItemViewConfiguration: SpiralItemViewConfiguration
) {
    val origin: Origin
        get() = shapeDataModel.origin

    /**
     * Selection alone drives this value, whatever the load state.
     */
    val selectedVisibility: Int
        get() = if (isSelected) View.VISIBLE else View.GONE

    val iconTint: Int
        get() = spiralItemViewConfiguration.iconTint
}
