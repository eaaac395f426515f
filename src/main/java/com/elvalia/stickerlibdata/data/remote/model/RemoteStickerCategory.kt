package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/** A category as the sticker server lists it. */
data class RemoteStickerCategory(
    val categoryId: String,
    val categoryName: String,
    val iconUrl: String,
    val categoryIndex: Int,
    val displayType: String,
    val spanCount: Int,
    val availableAppTypes: List<String>?,
    val abGroup: List<String>?,
    val collectionMetadataList: List<CollectionMetadata>
)
