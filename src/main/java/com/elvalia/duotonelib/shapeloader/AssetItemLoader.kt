/*
 * Emits an item's preview states: Loading first, then Loaded once a photo is set and filtered, or
 * Error if filtering fails.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.japper.DuoToneItem
import io.reactivex.Observable

class AssetItemLoader(private val hdrFilterLoader: HdrFilterLoader) {
    fun loadItem(item: DuoToneItem): Observable<PreviewState> =
        hdrFilterLoader.applyFilter(item)
            .map<PreviewState> { PreviewState.Loaded(item, it) }
            .onErrorReturn { PreviewState.Error(item, it) }
            .toObservable()
            .startWith(PreviewState.Loading(item))
}
