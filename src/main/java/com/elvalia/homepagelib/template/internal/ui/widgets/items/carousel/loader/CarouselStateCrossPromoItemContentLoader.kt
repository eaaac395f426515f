/*
 * Builds a flow of cross-promo carousel items: the input item is emitted first, then download
 * results for one or both media URLs are merged into copies of it, depending on which states are
 * Success.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import media.MediaState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class CarouselStateCrossPromoItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    suspend fun loadItem(
        item: CarouselItem.Item.CrossPromoItem
    ) = flow {
        // Emitted first so collectors see the item before downloads; it stays the only value when
        // the first media is not Success, even if the second is.
        emit(item)

        /**
         * If both media are success, download them
         */
        if (item.firstState is MediaState.Success && item.secondState is MediaState.Success) {
            // combine emits only after both downloads have produced a value, then again whenever
            // either updates, paired with the other's latest result.
            emitAll(
                fileDownloader.downloadFile(item.firstState.url).combine(
                    fileDownloader.downloadFile(item.secondState.url)
                ) { firstResult, secondResult ->
                    item.copy(
                        firstState = item.firstState.copy(downloadResult = firstResult),
                        secondState = item.secondState.copy(downloadResult = secondResult)
                    )
                }
            )
        } else if (item.firstState is MediaState.Success) {
            /**
             * If only the first media is success, download it
             */
            emitAll(
                fileDownloader.downloadFile(item.firstState.url).map {
                    // The second state is kept as it was, with no download result.
                    item.copy(
                        firstState = item.firstState.copy(downloadResult = it)
                    )
                }
            )
        }
    }
}
