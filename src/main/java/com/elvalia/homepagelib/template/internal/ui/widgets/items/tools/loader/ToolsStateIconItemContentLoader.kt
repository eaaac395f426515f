/*
 * Turns an icon item into a flow that first emits the item unchanged. When its base icon is a
 * successful media state, the flow then emits one copy per downloader result, with that result
 * stored in the icon's downloadResult. Nothing runs until the flow is collected.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

import media.MediaState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class ToolsStateIconItemContentLoader(private val fileDownloader: FileDownloader) {

    suspend fun loadItem(
        item: ToolsState.Item.IconItem
    ): Flow<ToolsState.Item.IconItem> {
        return flow {
            // Emitted first so collectors can show the item before any download result arrives.
            emit(item)
            if (item.baseIcon is MediaState.Success) {
                emitAll(
                    fileDownloader.downloadFile((item.baseIcon as MediaState.Success).url)
                        .map { downloadResult ->
                            item.copy(
                                baseIcon = (item.baseIcon as MediaState.Success).copy(
                                    downloadResult = downloadResult
                                )
                            )
                        }
                )
            }
        }
    }
}
