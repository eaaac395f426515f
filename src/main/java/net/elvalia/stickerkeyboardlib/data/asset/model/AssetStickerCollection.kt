package net.elvalia.stickerkeyboardlib.data.asset.model

import net.elvalia.stickerkeyboardlib.data.StickerCollection

/** A bundled collection: its name's string id and its stickers. Bundled collections are free. */
data class AssetStickerCollection(
    val collectionNameResourceId: Int,
    val id: Int,
    val stickerList: List<AssetSticker>
) : StickerCollection {

    override val collectionId: Int get() = id

    override val isPremium: Boolean get() = false

    companion object {
        /**
         * Id -1, no stickers, and name id 0, which is no valid resource id.
         */
        fun empty() = AssetStickerCollection(0, -1, emptyList())
    }
}
