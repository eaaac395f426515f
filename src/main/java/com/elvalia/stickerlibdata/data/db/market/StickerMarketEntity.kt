package com.elvalia.stickerlibdata.data.db.market

import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.AvailableType
import kotlinx.parcelize.Parcelize

/** A sticker pack of the market: its collection, names, images and whether it is downloaded. */
@Parcelize
data class StickerMarketEntity(
    val marketGroupId: String,
    val collectionId: Int,
    val collectionFolderName: String,
    val marketGroupName: String,
    val marketGroupPreviewImage: String,
    val marketDetailCoverImage: String,
    val availableType: AvailableType,
    var isDownloaded: Boolean = false
) : Parcelable {
    /**
     * Gives the group name wherever a category name is asked for.
     */
    fun getCategoryName() = marketGroupName
}
