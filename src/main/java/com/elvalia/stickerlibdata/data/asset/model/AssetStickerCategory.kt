package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * A bundled category: its icon, grid span (0: the keyboard's default) and collections; orderId is
 * its place among the categories until a stored category of the same id gives another.
 */
class AssetStickerCategory(
    val id: Int,
    val orderId: Int,
    val thumbnailResId: Int,
    override val spanCount: Int,
    collectionMetadataList: List<CollectionMetadata>
) : StickerCategory {
    /**
     * The int id as text, so bundled and stored categories share one kind of id; 7 becomes "7".
     */
    override val categoryId: String get() = id.toString()

    override var categoryIndex: Int = orderId

    /**
     * A copy, so collections added here leave the caller's list unchanged.
     */
    override val collectionMetadataList: MutableList<CollectionMetadata> = collectionMetadataList.toMutableList()
}
