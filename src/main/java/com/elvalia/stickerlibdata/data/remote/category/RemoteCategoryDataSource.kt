package com.elvalia.stickerlibdata.data.remote.category

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import ho.n_2

class RemoteCategoryDataSource(private val stickerService: StickerService) {

    /**
     * Emits an empty list first so subscribers get a value before the network call returns.
     */
    fun fetchStickerCategories() = n_2.q<List<RemoteStickerCategory>> { emitter ->

        var stickerCategoryList: List<RemoteStickerCategory> = ArrayList()
        emitter.b(stickerCategoryList)

        try {
            val call = stickerService.getStickerCategories()

            // Each callback returns early when the emitter is already disposed, so nothing is
            // emitted after cancellation.
            call
                .q(
                    { data ->
                        if (emitter.c()) {
                            return@q
                        }
                        stickerCategoryList = data
                        emitter.b(stickerCategoryList)
                        emitter.onComplete()
                    },
                    { throwable ->
                        if (emitter.c()) {
                            return@q
                        }
                        emitter.onError(throwable)
                    }
                )
        } catch (exception: Exception) {
            if (!emitter.c()) {
                emitter.onError(exception)
            }
        }
    }
}
