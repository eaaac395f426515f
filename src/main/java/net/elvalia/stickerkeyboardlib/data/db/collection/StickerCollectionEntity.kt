/*
 * Room row for one sticker collection, also serving as the StickerCollection model handed to
 * callers. Its list columns need converting to strings, as StickerCollectionTypeConverter does
 * with JSON, and the download state is kept as an Int read through isStickersDownloaded.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import androidx.room.Entity
import androidx.room.PrimaryKey
import net.elvalia.stickerkeyboardlib.data.StickerCollection
import net.elvalia.stickerkeyboardlib.data.remote.model.LocaleName

@Entity
internal class StickerCollectionEntity(
    @PrimaryKey
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    var collectionStickers: List<LocalSticker>,
    var availableAppTypes: List<String>,
    val localeNames: List<LocaleName>,
    var isDownloaded: Int
) : StickerCollection {

    /**
     * Only the value 1 counts as downloaded; 0 or any other number reads as false.
     */
    val isStickersDownloaded: Boolean
        get() = isDownloaded == 1

    companion object {
        /**
         * A placeholder with collectionId -1 and empty lists, emitted first by
         * LocalCollectionDataSource.getStickerCollection.
         */
        fun empty(): StickerCollectionEntity {
            return StickerCollectionEntity(
                    collectionId = -1,
                    isPremium = false,
                    collectionName = "",
                    collectionStickers = ArrayList(),
                    availableAppTypes = ArrayList(),
                    localeNames = ArrayList(),
                    isDownloaded = 0
            )
        }
    }
}
