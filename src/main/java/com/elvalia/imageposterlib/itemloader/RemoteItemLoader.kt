/*
 * Turns the storage's download events for a poster's picture into ItemLoadResult events. Loading
 * events carry progress, and an error becomes a Failed item. A finished download waits, through
 * afterSegmentation, for the photo's subject before it decodes the stored file and renders the
 * photo.
 */
package com.elvalia.imageposterlib.itemloader

import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxResult
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.japper.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import io.reactivex.Observable
import storage.ItemStorage

/** Downloads a remote poster's picture (once; the storage keeps it), reporting its progress, then renders as the asset loader does. */
class RemoteItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val storage: ItemStorage,
    private val gpuImageLoader: GPUImageLoader
) {

    /**
     * concatMap keeps the events in the order the storage sends them. Progress is a fraction, so
     * 0.25 becomes 25. Any error from the stream becomes a Failed item and does not end the caller
     * with an error.
     */
    fun load(item: BaseItem): Observable<ItemLoadResult> =
        storage.load(item.posterUrl).concatMap { result ->
            when (result) {
                is FileBoxResult.Loading -> Observable.just(ItemLoadResult.Loading(item, result.progress * 100))
                is FileBoxResult.Error -> Observable.just(ItemLoadResult.Failed(item, result.exception))
                is FileBoxResult.Success -> afterSegmentation(segmentationLoader, gpuImageLoader, item) {
                    // If the stored file can't be decoded this gives null, and afterSegmentation
                    // turns that into a Failed item.
                    BitmapFactory.decodeFile(result.record.filePath)
                }
            }
        }.onErrorReturn { ItemLoadResult.Failed(item, it) }
}
