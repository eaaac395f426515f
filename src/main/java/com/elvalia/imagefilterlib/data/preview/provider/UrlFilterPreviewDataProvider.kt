/*
 * Builds previews for filter models whose preview URL is an http or https address. createPreview
 * asks FileBox for the file on an io thread and turns error results into stream errors. It decodes
 * the path of a Success or Cached result into a bitmap, saves it through PreviewFileCache and
 * emits the saved Uri. Both subscriptions are tied to the emitter, so disposing the Single stops
 * both the fetch and the save.
 */
package com.elvalia.imagefilterlib.data.preview.provider

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.URLUtil
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxResult
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import filterdata.FilteredBitmapData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import previewcache.PreviewFileCache
import extensions.dispose

class UrlFilterPreviewDataProvider(

    private val fileBox: FileBox,

    private val previewFileCache: PreviewFileCache

) : PreviewDataProvider {

    override fun supports(baseFilterModel: BaseFilterModel): Boolean {
        return isValidUrl(baseFilterModel)
    }

    override fun createPreview(
        originalSmallBitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData> {
        return Single.create { emitter ->

            if (baseFilterModel.filterPreviewUrl.isNullOrEmpty()) {
                emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
                return@create
            }

            var savePreviewDisposable: Disposable? = null

            val fileBoxItem = FileBoxItem(baseFilterModel.filterPreviewUrl!!)
            val disposable = fileBox.get(fileBoxItem)
                .doOnNext { if (it is FileBoxResult.Error) throw it.exception }
                .filter {
                    // Only finished downloads and cache hits pass; any other result is dropped.
                    it is FileBoxResult.Success || it is FileBoxResult.Cached
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ result: FileBoxResult ->

                    val fileUrl = result.record
                        .filePath

                    // An empty path succeeds with Uri.EMPTY instead of being decoded.
                    if (fileUrl.isNotEmpty()) {
                        val bitmap = BitmapFactory.decodeFile(fileUrl)
                        savePreviewDisposable =
                            previewFileCache.saveBitmap(baseFilterModel.filterId, bitmap)
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                    { uri ->
                                            emitter.onSuccess(
                                                FilteredBitmapData(baseFilterModel.filterId, uri)
                                            )
                                    },
                                    {
                                        // tryOnError drops the error if the Single is already
                                        // disposed or finished, rather than passing it to the
                                        // global error handler.
                                        emitter.tryOnError(it)
                                    }
                                )
                    } else {
                        emitter.onSuccess(FilteredBitmapData(baseFilterModel.filterId, Uri.EMPTY))
                    }
                }, {
                    emitter.tryOnError(it)
                })

            // The lambda reads savePreviewDisposable when it runs, so it also reaches a save that
            // started after this line.
            emitter.setCancellable {
                savePreviewDisposable.dispose()
                disposable.dispose()
            }
        }
    }

    private fun isValidUrl(itemModel: BaseFilterModel): Boolean {
        if (itemModel.filterPreviewUrl.isNullOrEmpty()) {
            return false
        }

        if (URLUtil.isHttpUrl(itemModel.filterPreviewUrl)) {
            return true
        }
        if (URLUtil.isHttpsUrl(itemModel.filterPreviewUrl)) {
            return true
        }
        return false
    }
}
