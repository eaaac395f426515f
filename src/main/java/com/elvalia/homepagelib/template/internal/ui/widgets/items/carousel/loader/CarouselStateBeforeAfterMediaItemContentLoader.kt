/*
 * Builds a flow of before/after carousel items: the input item is emitted unchanged, then, when
 * both media states are Success, each pair of download results from the two URLs is attached to a
 * copy of the item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import media.MediaState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class CarouselStateBeforeAfterMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    suspend fun loadItem(
        item: CarouselItem.Item.BeforeAfterItem
    ) = flow {
        // Emitting the original first lets collectors show the item before any download finishes;
        // if either media is not Success, this is the only value.
        emit(item)
        if (item.before is MediaState.Success && item.after is MediaState.Success) {
            emitAll(
                fileDownloader.downloadFile(item.before.url).combine(
                    fileDownloader.downloadFile(item.after.url)
                ) { beforeResult, afterResult ->
                    item.copy(
                        before = item.before.copy(downloadResult = beforeResult),
                        after = item.after.copy(downloadResult = afterResult)
                    )
                }
            )
        }
    }
}
