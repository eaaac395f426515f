package net.elvalia.marketlibrary.ui.list.sticker

import android.view.View
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity

/**
 * A row of the sticker market: the pack, whether it is locked (premium, no pro and no rewarded
 * unlock) and whether it is downloading.
 */
data class StickerItemViewState(
    val entity: StickerMarketEntity,
    val isLocked: Boolean,
    val isDownloading: Boolean = false
) {
    val name: String get() = entity.marketGroupName

    val proBadgeVisibility: Int
        get() = if (entity.availableType == AvailableType.PREMIUM) View.VISIBLE else View.GONE

    /** The action button's word: the pack is in the keyboard, is coming, needs unlocking, or can be had. */
    val actionText: String
        get() = when {
            // Downloaded wins over every other state; the lock shows only when not downloading.
            entity.isDownloaded -> "Added"
            isDownloading -> "…"
            isLocked -> "Unlock"
            else -> "Download"
        }
}
