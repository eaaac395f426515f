/*
 * Wraps StickerCollectionDao calls in RxJava sources: a Flowable that streams a collection as
 * Resource.success, a Completable that deletes one, and a Single that stores one and returns its
 * id. Each DAO call runs only when its source is subscribed, on the subscriber's scheduler.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.BackpressureStrategy
import resource.Resource
import net.elvalia.stickerkeyboardlib.data.StickerCollection

internal class LocalCollectionDataSource(
    private val stickerCollectionDao: StickerCollectionDao
) {

    fun getStickerCollection(collectionId: Int): Flowable<Resource<StickerCollection>> {
        // Subscribers always receive an empty entity with collectionId -1 first, before any stored
        // row arrives; BUFFER queues later rows if downstream is slow.
        return Flowable.create<Resource<StickerCollection>>({ emitter ->
            emitter.onNext(Resource.success(StickerCollectionEntity.empty()))

            val disposable = stickerCollectionDao
                .getStickerCollection(collectionId)
                .map<StickerCollection> { it }
                .subscribe { stickerCollection ->
                    emitter.onNext(Resource.success(stickerCollection))
                }
            // Ties the inner DAO subscription to this emitter, so cancelling the returned Flowable
            // also disposes the database stream.
            emitter.setDisposable(disposable)
        }, BackpressureStrategy.BUFFER)
    }

    fun removeStickerCollection(collectionId: Int): Completable {
        return Completable.create { emitter ->
            stickerCollectionDao.clearStickerCollection(collectionId)
            emitter.onComplete()
        }
    }

    fun saveCollection(collectionEntity: StickerCollectionEntity): Single<Int> {
        return Single.create { emitter: SingleEmitter<Int> ->
            stickerCollectionDao.insertCollection(collectionEntity)
            // The id comes from the entity passed in, not from the database.
            emitter.onSuccess(collectionEntity.collectionId)
        }
    }
}
