/*
 * Wraps either a font market item or a sticker market entity in one Parcelable type, so a detail
 * screen can receive either kind. The shared cacheKey is built from the wrapped item's group id
 * and a prefix for each kind. Each subclass exposes read-through getters over its wrapped item
 * instead of copying the values.
 */
package net.elvalia.marketlibrary.ui.model

import android.os.Parcelable
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlinx.parcelize.Parcelize

sealed class MarketDetailModel : Parcelable {

    /**
     * Cache key for fonts and stickers.
     *
     */
    val cacheKey: String
        get() {
            // The when covers both sealed subclasses, so no else branch is needed; a font with
            // group id 12 gives "market_font_12", and a sticker with the same id gives
            // "market_sticker_12".
            return when (this) {
                is Font -> "market_font_" + this.marketItem.marketGroupId
                is Sticker -> "market_sticker_" + this.marketItem.marketGroupId
            }
        }

    @Parcelize
    data class Font(val marketItem: MarketItem) : MarketDetailModel() {

        /**
         * True if all items are downloaded or all items are of main display type.
         *
         */
        val hasDownloadedOrMainItems: Boolean
            get() {
                val itemList = marketItem.fontItemList

                // all returns true on an empty list, so a font group with no items counts as true.
                return itemList.all { fontItem -> fontItem.isDownloaded }
                        || itemList.all { fontItem -> fontItem.displayListType == DisplayListType.MAIN }
            }

        /**
         * These getters read the wrapped item on every access and store nothing, so they always
         * reflect marketItem.
         */
        val availableType: AvailableType
            get() = marketItem.marketAvailableType

        val coverImage: String
            get() = marketItem.marketDetailCoverImage

        val groupName: String
            get() = marketItem.marketGroupName

        override fun toString(): String = "Font(marketItem=$marketItem)"
    }

    @Parcelize
    data class Sticker(val marketItem: StickerMarketEntity) : MarketDetailModel() {

        val previewImage: String
            get() = marketItem.marketGroupPreviewImage

        val categoryName: String
            get() = marketItem.getCategoryName()

        val coverImage: String
            get() = marketItem.marketDetailCoverImage

        val isDownloaded: Boolean
            get() = marketItem.isDownloaded

        override fun toString(): String = "Sticker(marketItem=$marketItem)"

    }
}
