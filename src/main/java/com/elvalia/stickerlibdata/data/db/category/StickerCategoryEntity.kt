/*
 * Holds a sticker-server category as kept on the device and fills the StickerCategory contract,
 * with categoryIndex left writable so the order can change after loading.
 */
package com.elvalia.stickerlibdata.data.db.category

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/** A category from the sticker server, as stored on the device. */
class StickerCategoryEntity(
    override val categoryId: String,
    collectionMetadataList: List<CollectionMetadata>,
    val categoryName: String,
    val iconUrl: String,
    override var categoryIndex: Int,
    val displayType: String,
    override val spanCount: Int,
    val availableAppTypes: List<String>,
    val abGroup: List<String>
) : StickerCategory {
    /**
     * Edits to this list leave the constructor's argument untouched.
     */
    override val collectionMetadataList: MutableList<CollectionMetadata> = collectionMetadataList.toMutableList()
}
