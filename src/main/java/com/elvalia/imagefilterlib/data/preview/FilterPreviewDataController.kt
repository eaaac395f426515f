/*
 * Turns a list of filter models into a stream of preview-list events. It first emits placeholders
 * with an empty Uri for every filter. It then asks PreviewProviderRouter for a provider per model
 * on the io scheduler. As each preview arrives it replaces the matching placeholder by filter id
 * and emits the list along with the changed item. When the inner work completes or fails, a last
 * event with a null changed item is emitted before completion.
 */
package com.elvalia.imagefilterlib.data.preview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.data.preview.provider.PreviewProviderRouter
import filterdata.FilteredBitmapData
import filterdata.FilteredBitmapListEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import extensions.disposeSafely

class FilterPreviewDataController(context: Context, previewFileBox: FileBox) {
    private val previewProvider = PreviewProviderRouter(context, previewFileBox)

    fun getFilteredData(
        bitmap: Bitmap?,
        filterModelList: List<BaseFilterModel>

    ): Observable<FilteredBitmapListEvent> {

        return Observable.create<FilteredBitmapListEvent> { emitter ->

            val filteredBitmapDataList = ArrayList<FilteredBitmapData>()
            // Placeholders carry the filter ids used later to match results; with duplicate ids,
            // indexOfFirst only ever updates the first slot.
            for (filterModel in filterModelList) {
                filteredBitmapDataList.add(FilteredBitmapData(filterModel.getFilterId(), Uri.EMPTY))
            }

            emitter.onNext(FilteredBitmapListEvent(filteredBitmapDataList, null))

            // flatMapSingle subscribes to every preview at once, so results arrive in completion
            // order rather than list order.
            val listDisposable = Observable.fromIterable(filterModelList)
                .flatMapSingle { baseFilterModel ->
                    val previewDataProvider = previewProvider.findProvider(baseFilterModel)
                    // Models without a provider still resolve to an empty Uri, so they are not
                    // dropped from the results.
                    previewDataProvider?.createPreview(bitmap, baseFilterModel)
                        ?: Single.just(FilteredBitmapData(baseFilterModel.getFilterId(), Uri.EMPTY))
                }
                .doOnComplete {
                    emitter.onNext(FilteredBitmapListEvent(filteredBitmapDataList, null))
                    emitter.onComplete()
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ filteredBitmap ->
                    val index = filteredBitmapDataList.indexOfFirst { filteredData ->
                        filteredData.filterId == filteredBitmap.filterId
                    }

                    // A result whose id matches no placeholder is ignored and emits nothing.
                    if (index != -1) {
                        filteredBitmapDataList[index] = filteredBitmap
                        emitter.onNext(
                            FilteredBitmapListEvent(
                                filteredBitmapDataList,
                                filteredBitmapDataList[index]
                            )
                        )
                    }
                }, {
                    // An inner error is turned into a normal final event plus completion, so
                    // subscribers never receive onError from here.
                    emitter.onNext(FilteredBitmapListEvent(filteredBitmapDataList, null))
                    emitter.onComplete()
                })

            // Disposing the outer stream disposes the inner preview subscription.
            emitter.setCancellable {
                listDisposable.disposeSafely()
            }
        }
    }
}
