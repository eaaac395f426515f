/*
 * Wraps the service's category request in an Observable that emits an empty list at once, then the
 * fetched list and completes, or else reports the error.
 */
package com.elvalia.stickerlibdata.data.remote.category

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import io.reactivex.rxjava3.core.Observable

class RemoteCategoryDataSource(private val stickerService: StickerService) {

    fun fetchStickerCategories() = Observable.create<List<RemoteStickerCategory>> { emitter ->

        var stickerCategoryList: List<RemoteStickerCategory> = ArrayList()
        // On success, subscribers therefore receive two items, [] followed by the data, and must
        // not treat the first empty list as the final result.
        emitter.onNext(stickerCategoryList)

        try {
            val call = stickerService.getStickerCategories()

            call
                .subscribe(
                    { data ->
                        if (emitter.isDisposed) {
                            return@subscribe
                        }
                        stickerCategoryList = data
                        emitter.onNext(stickerCategoryList)
                        emitter.onComplete()
                    },
                    { throwable ->
                        if (emitter.isDisposed) {
                            return@subscribe
                        }
                        emitter.onError(throwable)
                    }
                )
        } catch (exception: Exception) {
            if (!emitter.isDisposed) {
                emitter.onError(exception)
            }
        }
    }
}
