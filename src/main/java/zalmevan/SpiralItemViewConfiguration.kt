/*
 * Holds mutable layout and style settings for spiral items. The defaults come from
 * SpiralItemDimensions and DrawableResourceIds, width and height share one default size, and the
 * tint is white. View states read failedIconRes and iconTint from here.
 */
package zalmevan

import android.graphics.Color
import com.elvalia.segmentationuilib.DrawableResourceIds
import com.elvalia.segmentationuilib.SpiralItemDimensions

data class SpiralItemViewConfiguration(
    var itemWidth: Int = SpiralItemDimensions.spiralSizeItem,
    var itemHeight: Int = SpiralItemDimensions.spiralSizeItem,
    var itemRadius: Int = SpiralItemDimensions.spiralItemRadius,
    var spiralSelectionMode: SpiralSelectionMode = SpiralSelectionMode.SizedMode(),
    var failedIconRes: Int = DrawableResourceIds.ic_error_24px,
    var iconTint: Int = Color.WHITE
)
