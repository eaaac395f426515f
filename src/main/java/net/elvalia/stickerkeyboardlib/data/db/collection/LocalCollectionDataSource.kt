package net.elvalia.stickerkeyboardlib.data.db.collection

import f.a.a
import f.a.g_2
import f.a.t
import f.a.u
import io.reactivex.BackpressureStrategy
import j.a.c.m.b
import net.elvalia.stickerkeyboardlib.data.StickerCollection

internal class LocalCollectionDataSource(
    private val stickerCollectionDao: StickerCollectionDao
) {

    fun getStickerCollection(collectionId: Int): g_2<b<StickerCollection>> {
        // Emits an empty placeholder first so observers get a value before the database lookup
        // returns.
        return g_2.f<b<StickerCollection>>({ emitter ->
            emitter.e(b.d.c(StickerCollectionEntity.empty()))

            // Every later emission of the stored collection is forwarded, so database changes keep
            // reaching the observer.
            stickerCollectionDao
                .getStickerCollection(collectionId)
                .o<StickerCollection> { it }
                .v { stickerCollection ->
                    emitter.e(b.d.c(stickerCollection))
                }
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * Completes after the delete call returns, whether or not a row matched.
     */
    fun removeStickerCollection(collectionId: Int): a {
        return a.h { emitter ->
            stickerCollectionDao.clearStickerCollection(collectionId)
            emitter.b()
        }
    }

    /**
     * Emits the id of the entity passed in, since the insert itself returns nothing.
     */
    fun saveCollection(collectionEntity: StickerCollectionEntity): t<Int> {
        return t.c { emitter: u<Int> ->
            stickerCollectionDao.insertCollection(collectionEntity)
            emitter.d(collectionEntity.collectionId)
        }
    }
}
