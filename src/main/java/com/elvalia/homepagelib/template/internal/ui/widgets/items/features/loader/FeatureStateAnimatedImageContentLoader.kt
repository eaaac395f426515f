/*
 * Turns an animated-image feature state into a flow of states that carry download results. The
 * flow first emits the item unchanged, then emits copies as FileDownloader flows report progress
 * for the media whose state is Success. Each emitted copy is built from the original item, so
 * fields other than downloadResult keep their first values.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features.loader

import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import media.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class FeatureStateAnimatedImageContentLoader(
    private val fileDownloader: FileDownloader
) {

    /**
     * The returned flow is cold, so no download begins until it is collected, and each collection
     * starts the downloads again.
     */
    suspend fun loadItem(item: FeatureState.AnimatedImageFeatureState): Flow<FeatureState.AnimatedImageFeatureState> {
        return flow {
            // Emit the current state first, then updated copies as downloads progress
            emit(item)

            // combine emits nothing until both downloads have produced a value; after that, each
            // new value from either side yields a copy holding the latest result of both. For
            // example, two animated-image updates arriving before the first thumbnail update give
            // a single copy that pairs the second animated-image update with that thumbnail
            // update.
            if (item.animatedImage is MediaState.Success && item.thumbnail is MediaState.Success) {
                emitAll(fileDownloader.downloadFile(item.animatedImage.url)
                    .combine(fileDownloader.downloadFile(item.thumbnail.url)) { animatedImageDownloaded, thumbnailDownloaded ->
                        item.copy(
                            animatedImage = item.animatedImage.copy(
                                downloadResult = animatedImageDownloaded
                            ),
                            thumbnail = item.thumbnail.copy(
                                downloadResult = thumbnailDownloaded
                            )
                        )
                    })
            } else if (item.animatedImage is MediaState.Success) {
                // Here the thumbnail is not Success, so it stays unchanged while each
                // animated-image result becomes a new copy; if the animated image is not Success
                // either, only the initial item is emitted.
                emitAll(
                    fileDownloader.downloadFile(item.animatedImage.url).map { downloadResult ->
                        item.copy(
                            animatedImage = item.animatedImage.copy(
                                downloadResult = downloadResult
                            )
                        )
                    }
                )
            }
        }
    }

}
