/*
 * Turns a before/after horizontal item into a flow of snapshots whose before and after media carry
 * download results. loadItem emits the item once as is. It starts downloads through FileDownloader
 * only when both media are MediaState.Success, then emits a copy on each combined update.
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

class HorizontalStateBeforeAfterMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    suspend fun loadItem(item: HorizontalState.HorizontalItem.BeforeAfterHorizontalStateItem): Flow<HorizontalState.HorizontalItem.BeforeAfterHorizontalStateItem> {
        return flow {
            // The item is emitted as is first, then again with each download update of its media.
            emit(item)

            // If either media is not a success, nothing is downloaded and only the original item
            // is emitted. A lone successful before media is not fetched.
            if (item.beforeMedia is MediaState.Success && item.afterMedia is MediaState.Success) {
                // No copy is emitted until both downloads have reported once. After that, each
                // update from either side yields a copy that uses the latest result of the other.
                emitAll(
                    combine(
                        fileDownloader.downloadFile(item.beforeMedia.url),
                        fileDownloader.downloadFile(item.afterMedia.url)
                    ) { res1: DownloadResult, res2: DownloadResult ->
                        item.copy(
                            beforeMedia = item.beforeMedia.copy(downloadResult = res1),
                            afterMedia = item.afterMedia.copy(downloadResult = res2)
                        )
                    }
                )
            }
        }
    }
}
