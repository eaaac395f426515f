/*
 * Turns a before/after feature state into a flow that first emits the item unchanged, then emits
 * copies with FileDownloader results for both images. Both images must be Success for any download
 * to begin.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import media.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class FeatureStateBeforeAfterImageContentLoader(
    private val fileDownloader: FileDownloader
) {

    suspend fun loadItem(item: FeatureState.BeforeAfterImageFeatureState): Flow<FeatureState.BeforeAfterImageFeatureState> {
        return flow {
            // Emit the current state first, then updated copies as downloads progress
            emit(item)

            // If either image is not Success, nothing is downloaded and the flow completes after
            // the initial item. Otherwise combine emits once both downloads have produced a value,
            // pairing the latest result of each.
            if (item.beforeImage is MediaState.Success && item.afterImage is MediaState.Success) {
                emitAll(fileDownloader.downloadFile(item.beforeImage.url)
                    .combine(fileDownloader.downloadFile(item.afterImage.url)) { downloadedBefore, downloadedAfter ->
                        item.copy(
                            beforeImage = item.beforeImage.copy(
                                downloadResult = downloadedBefore
                            ),
                            afterImage = item.afterImage.copy(
                                downloadResult = downloadedAfter
                            )
                        )
                    })
            }
        }
    }

}
