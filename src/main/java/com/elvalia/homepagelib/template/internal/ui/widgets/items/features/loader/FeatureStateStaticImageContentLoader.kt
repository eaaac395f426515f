/*
 * Turns a static-image feature state into a flow that emits the item unchanged, then copies of it
 * carrying FileDownloader results for whichever media entries are MediaState.Success. Downloads
 * start only when the flow is collected.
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

internal class FeatureStateStaticImageContentLoader constructor(
    private val fileDownloader: FileDownloader
) {

    //Processes current state item and emits updated values into flow
    suspend fun loadItem(
        item: FeatureState.StaticImageFeatureState
    ): Flow<FeatureState.StaticImageFeatureState> = flow {
        //emit current state first
        emit(item)

        // combine emits once both downloads have emitted, then again on each later emission from
        // either.
        if (item.media is MediaState.Success && item.thumbnail is MediaState.Success) {
            emitAll(
                combine(
                    fileDownloader.downloadFile(url = item.media.url),
                    fileDownloader.downloadFile(url = item.thumbnail.url)
                ) { media, thumbnail ->
                    item.copy(
                        media = item.media.copy(downloadResult = media),
                        thumbnail = item.thumbnail.copy(downloadResult = thumbnail)
                    )
                }
            )
        } else if (item.media is MediaState.Success) {
            // Only media is fetched here; a successful thumbnail alone is not, and with neither
            // successful the flow ends after the first emission.
            val emittedMedia = fileDownloader.downloadFile(url = item.media.url)
                .map { downloadResult ->
                    item.copy(media = item.media.copy(downloadResult = downloadResult))
                }
            // Each result replaces only media.downloadResult, so thumbnail stays as it was given.
            emitAll(emittedMedia)
        }
    }
}
