/*
 * Maps the file loader's states to mask load states, in order. Download progress becomes Loading
 * and a download error becomes Failed; on success the file is decoded into Completed once the
 * segmentation has settled.
 */
package com.elvalia.doubleexposurelib.maskloader

import android.graphics.BitmapFactory
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.model.MaskItem
import com.elvalia.filebox.core.FileBoxResult
import fileloader.FileLoader
import io.reactivex.Observable

/** Downloads a remote mask (once; the FileBox keeps it), reporting its progress, then decodes it. */
class RemoteMaskLoader(
    private val hdrFilterLoader: HdrFilterLoader,
    private val fileLoader: FileLoader
) {

    /**
     * A fraction of 0.42 becomes Loading at 42. A file that can't be decoded, or any error in the
     * stream, ends the stream with a single Failed.
     */
    fun loadMask(maskItem: MaskItem): Observable<MaskLoadResult> =
        fileLoader.load(maskItem.maskUrl).concatMap { result ->
            when (result) {
                is FileBoxResult.Loading -> Observable.just(MaskLoadResult.Loading(maskItem, result.progress * 100))
                is FileBoxResult.Error -> Observable.just(MaskLoadResult.Failed(maskItem, result.exception))
                is FileBoxResult.Success -> afterSegmentation(hdrFilterLoader) { BitmapFactory.decodeFile(result.record.filePath) }
                    .map<MaskLoadResult> { MaskLoadResult.Completed(maskItem, it) }
            }
        }.onErrorReturn { MaskLoadResult.Failed(maskItem, it) }
}
