package com.elvalia.imageposterlib.itemloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.japper.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import io.reactivex.Observable

/** Loads a poster from the app's assets once the photo's subject is found, and renders the photo in its colours. */
class AssetItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val gpuImageLoader: GPUImageLoader
) {

    /**
     * Emits Loading at 0 first, since an asset has no download progress; then exactly one
     * Completed or Failed follows.
     */
    fun load(item: BaseItem): Observable<ItemLoadResult> =
        afterSegmentation(segmentationLoader, gpuImageLoader, item) { context ->
            context.assets.open(item.posterUrl).use { BitmapFactory.decodeStream(it) }
        }.startWith(ItemLoadResult.Loading(item, 0f))
}

/** Waits for the segmentation to end, then decodes the poster's picture and renders the photo for it. */
internal fun afterSegmentation(
    segmentationLoader: SegmentationLoader,
    gpuImageLoader: GPUImageLoader,
    item: BaseItem,
    decode: (android.content.Context) -> Bitmap?
): Observable<ItemLoadResult> =
    segmentationLoader.getSegmentationObservable()
        .filter { it !is SegmentationResult.Loading }
        .take(1)
        .map<ItemLoadResult> {
            // Runs after the first non-Loading segmentation result, even an Error. A null decode
            // or a thrown error becomes Failed.
            val posterBitmap = decode(gpuImageLoader.context)
                ?: throw IllegalStateException("The poster picture of ${item.itemId} can't be decoded")
            // A filter failure stays inside Completed as a GpuImageLoadResult.Failure; it does not
            // make the item Failed.
            ItemLoadResult.Completed(item, gpuImageLoader.load(), posterBitmap)
        }
        .onErrorReturn { ItemLoadResult.Failed(item, it) }
