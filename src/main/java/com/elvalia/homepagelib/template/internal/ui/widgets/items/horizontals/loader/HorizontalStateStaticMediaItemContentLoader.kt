/*
 * Turns one horizontal item into a flow that emits the item as given, then copies carrying
 * download results for its Success media URLs. Downloads run only once the returned cold flow is
 * collected.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import media.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class HorizontalStateStaticMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    suspend fun loadItem(
        item: HorizontalState.HorizontalItem.ItemContent
    ): Flow<HorizontalState.HorizontalItem.ItemContent> = flow {
        // Sent before any download so collectors can show the item at once. If the thumbnail state
        // is not Success, this is the only value.
        emit(item)

        if (item.thumbnailState is MediaState.Success && item.contentState is MediaState.Success) {
            // combine emits nothing until both downloads have emitted once. After that, each
            // emission from either download yields a copy paired with the other's latest result.
            val downloadFlows = combine(
                fileDownloader.downloadFile(item.thumbnailState.url),
                fileDownloader.downloadFile(item.contentState.url)
            ) { thumbnailDownloadResult, videoDownloadResult ->
                item.copy(
                    thumbnailState = item.thumbnailState.copy(
                        downloadResult = thumbnailDownloadResult
                    ),
                    contentState = item.contentState.copy(
                        downloadResult = videoDownloadResult
                    )
                )
            }

            emitAll(downloadFlows)
        } else if (item.thumbnailState is MediaState.Success) {
            // A Success content state with a non-Success thumbnail never reaches this branch, so
            // its content is not downloaded.
            emitAll(
                fileDownloader.downloadFile(item.thumbnailState.url).map {
                    item.copy(
                        thumbnailState = item.thumbnailState.copy(
                            downloadResult = it
                        )
                    )
                }
            )
        }
    }
}
