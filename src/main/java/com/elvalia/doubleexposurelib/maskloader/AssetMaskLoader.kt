package com.elvalia.doubleexposurelib.maskloader

import android.graphics.BitmapFactory
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.model.MaskItem
import io.reactivex.Observable

/**
 * Loads a mask picture from the app's assets once the photo's segmentation has finished (or failed), so
 * the mask is laid on a ready photo.
 */
class AssetMaskLoader(private val hdrFilterLoader: HdrFilterLoader) {

    fun loadMask(maskItem: MaskItem): Observable<MaskLoadResult> =
        afterSegmentation(hdrFilterLoader) {
            // This runs only after segmentation settles; the asset stream is closed once decoding
            // is done.
            hdrFilterLoader.context.assets.open(maskItem.maskUrl).use { BitmapFactory.decodeStream(it) }
        }.map<MaskLoadResult> { MaskLoadResult.Completed(maskItem, it) }
            .onErrorReturn { MaskLoadResult.Failed(maskItem, it) }
            .startWith(MaskLoadResult.Loading(maskItem, 0f))
}

/**
 * The subject replays its latest result, so a finished segmentation lets decode run on subscribe.
 * take(1) ignores later loads, and a null picture becomes an error.
 */
internal fun <T : Any> afterSegmentation(hdrFilterLoader: HdrFilterLoader, decode: () -> T?): Observable<T> =
    hdrFilterLoader.resultObservable()
        .filter { it !is HdrFilterResult.Loading }
        .take(1)
        .map { decode() ?: throw IllegalStateException("The mask picture can't be decoded") }
