package zalmevan

import android.graphics.Color
import com.elvalia.segmentationuilib.DrawableResourceIds
import com.elvalia.segmentationuilib.TextureSelection

/**
 * Properties are var, so a shared instance can be changed after adapters and holders receive it.
 */
data class SpiralItemViewConfiguration(
    var itemWidth: Int = TextureSelection.spiralSizeItem,
    var itemHeight: Int = TextureSelection.spiralSizeItem,
    var itemRadius: Int = TextureSelection.spiralItemRadius,
    var spiralSelectionMode: SpiralSelectionMode = SpiralSelectionMode.SizedMode(),
    var failedIconRes: Int = DrawableResourceIds.ic_error_24px,
    var iconTint: Int = Color.WHITE
)
