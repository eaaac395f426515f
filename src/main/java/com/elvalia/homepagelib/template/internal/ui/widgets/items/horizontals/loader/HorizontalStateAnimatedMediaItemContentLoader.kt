/*
 * Turns an animated horizontal item into a flow of item snapshots whose media carry download
 * results. loadItem emits the item unchanged, then checks which media are already
 * MediaState.Success. It downloads their URLs through the FileDownloader and emits an updated copy
 * for each download update. The loader keeps no state between calls.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagelib.template.internal.downloader.DownloadResult
import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import media.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class HorizontalStateAnimatedMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    suspend fun loadItem(item: HorizontalState.HorizontalItem.AnimatedHorizontalStateItem): Flow<HorizontalState.HorizontalItem.AnimatedHorizontalStateItem> {
        return flow {
            // The item is emitted as is first, then again with each download update of its media.
            emit(item)

            // combine emits nothing until both downloads have reported once. After that it emits
            // on every update from either download, pairing it with the latest result of the
            // other.
            if (item.firstMedia is MediaState.Success && item.secondMedia is MediaState.Success) {
                emitAll(
                    combine(
                        fileDownloader.downloadFile(item.firstMedia.url),
                        fileDownloader.downloadFile(item.secondMedia.url)
                    ) { res1: DownloadResult, res2: DownloadResult ->
                        item.copy(
                            firstMedia = item.firstMedia.copy(downloadResult = res1),
                            secondMedia = item.secondMedia.copy(downloadResult = res2)
                        )
                    })
            } else if (item.firstMedia is MediaState.Success) {
                // Only the first media is fetched here. If just secondMedia is a success, or
                // neither media is, the flow emits only the original item.
                emitAll(fileDownloader.downloadFile(item.firstMedia.url).map { res1: DownloadResult ->
                    item.copy(
                        firstMedia = item.firstMedia.copy(downloadResult = res1)
                    )
                })
            }

        }
    }

}
