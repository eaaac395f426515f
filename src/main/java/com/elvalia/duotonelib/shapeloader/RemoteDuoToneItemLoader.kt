/*
 * Turns a remote item's file download into preview states. Loading results become Loading, a
 * download error becomes Error, and any other result runs the filter loader on the item and emits
 * Loaded with its bitmap.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.japper.DuoToneItem
import com.elvalia.filebox.core.FileBoxResult
import io.reactivex.Observable
import ld.FileRepository

/** Loads a REMOTE item: its file is fetched first, then its tones are drawn. */
class RemoteDuoToneItemLoader(private val hdrFilterLoader: HdrFilterLoader, private val fileRepository: FileRepository) {
    /**
     * concatMap keeps the states in download order. onErrorReturn turns any upstream failure into
     * a final Error state, including one from the filter, so the stream never ends in onError.
     */
    fun loadItem(item: DuoToneItem): Observable<PreviewState> =
        fileRepository.download(item.url.orEmpty()).concatMap { result ->
            when (result) {
                is FileBoxResult.Loading -> Observable.just(PreviewState.Loading(item))
                is FileBoxResult.Error -> Observable.just(PreviewState.Error(item, result.exception))
                else -> hdrFilterLoader.applyFilter(item).map<PreviewState> { PreviewState.Loaded(item, it) }.toObservable()
            }
        }.onErrorReturn { PreviewState.Error(item, it) }
}
