package com.elvalia.stickerlibdata.data.remote.model

/** A collection as the sticker server gives it: its stickers' image URLs. */
data class RemoteStickerCollection(
    val collectionId: Int,
    val collectionName: String,
    val isPremium: Boolean,
    val stickers: List<String>
)
