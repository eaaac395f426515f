/*
 * Checks whether a stored sticker collection still has every sticker file on disk, combining a DAO
 * lookup with file-existence tests. isCollectionReliable first asks the DAO whether a row exists,
 * then reads one emitted entity and passes it to isCollectionStickersExistInCache, whose Boolean
 * becomes the Single's value.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import io.reactivex.Single
import net.elvalia.stickerkeyboardlib.StickerKeyboard
import java.io.File

internal class DataReliabilityChecker(private val stickerCollectionDao: StickerCollectionDao) {

    internal fun isCollectionStickersExistInCache(stickerCollectionEntity: StickerCollectionEntity): Boolean {
        var isExist = true

        // The downloaded flag is tested inside the loop, so a collection not marked downloaded
        // returns true whatever its files, and an empty sticker list also returns true.
        for (i in 0 until stickerCollectionEntity.collectionStickers.size) {
            if (stickerCollectionEntity.isStickersDownloaded) {
                if (!File(stickerCollectionEntity.collectionStickers[i].filePath).exists()) {
                    isExist = false
                    // The first missing file settles the answer, so the rest are not checked.
                    break
                }
            }
        }

        return isExist
    }

    // A collection that is not stored yet is treated as reliable.
    fun isCollectionReliable(collectionId: Int): Single<Boolean> {
        // Emits true or false once the stored entity arrives; a lookup error is passed to
        // StickerKeyboard.reportError and no value is emitted.
        return Single.create { emitter ->
            if (stickerCollectionDao.isCollectionExist(collectionId) > 0) {
                // firstOrError keeps only the first entity from the Room Flowable, so later table
                // changes do not emit a second value into the Single.
                stickerCollectionDao.getStickerCollection(collectionId)
                    .firstOrError()
                    .subscribe({ stickerCollectionEntity ->
                        if (isCollectionStickersExistInCache(stickerCollectionEntity)) {
                            emitter.onSuccess(true)
                        } else {
                            emitter.onSuccess(false)
                        }
                    }, { throwable ->
                        StickerKeyboard.reportError(throwable)
                    })
            } else {
                emitter.onSuccess(true)
            }
        }
    }
}
