package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagelib.template.internal.downloader.FileDownloader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import media.MediaState

/** A static carousel item, then copies of it as its media downloads. */
internal class CarouselStateStaticMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    fun loadItem(item: CarouselItem.Item.StaticMediaItem): Flow<CarouselItem.Item> = flow {
        // The item is emitted first with its media as given, so the card shows before any download
        // starts.
        emit(item)
        // Only a Success media has a url to fetch. Any other state is emitted once, and then the
        // flow ends.
        if (item.media is MediaState.Success) {
            // Each download step produces a new copy of the item carrying that step, so the card
            // redraws on every progress update.
            emitAll(fileDownloader.downloadFile(item.media.url).map { item.copy(media = item.media.copy(downloadResult = it)) })
        }
    }
}

/** An animated carousel item, then copies of it as its media downloads. */
internal class CarouselStateAnimatedMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    fun loadItem(item: CarouselItem.Item.AnimatedMediaItem): Flow<CarouselItem.Item> = flow {
        emit(item)
        if (item.media is MediaState.Success) {
            emitAll(fileDownloader.downloadFile(item.media.url).map { item.copy(media = item.media.copy(downloadResult = it)) })
        }
    }
}

/** A native-ad carousel item: the ad view loads its own ad, so the item is shown as it is. */
internal class CarouselStateAdNativeItemContentLoader(private val context: Context) {

    /**
     * This emits a single item, and then the flow completes.
     */
    fun loadItem(item: CarouselItem.Item.AdNativeItem): Flow<CarouselItem.Item> = flowOf(item)
}
