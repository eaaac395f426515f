package net.elvalia.stickerkeyboardlib.ui.keyboard

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import resources.R

/** One tab of the keyboard: a category, with a "new" badge until it is first opened. */
data class KeyboardTab(val category: StickerCategory, val isNew: Boolean) {

    /** A bundled category's icon; the server's categories share one. */
    val thumbnailResId: Int
        get() = (category as? AssetStickerCategory)?.thumbnailResId ?: R.drawable.sticker_category_remote

    /** The key under which the category counts as seen: its first collection. */
    val seenKey: Int get() = category.collectionMetadataList.firstOrNull()?.collectionId ?: -1
}
