package com.elvalia.stickerlibdata.data

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/** A category of the sticker keyboard, bundled or stored from the sticker server. */
interface StickerCategory {
    val categoryId: String
    /**
     * Writable so the order can change after loading. Bundled categories start at their orderId.
     */
    var categoryIndex: Int
    val collectionMetadataList: MutableList<CollectionMetadata>
    val spanCount: Int
}
