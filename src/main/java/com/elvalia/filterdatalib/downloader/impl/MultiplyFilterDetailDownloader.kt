/*
 * Fetches the multiply-blend file for a MultiplyFilterModel and reports each step by mutating the
 * model's filterLoadingState and emitting the same instance again. Asset-origin models are marked
 * Ready at once. Other models are downloaded through FileBox using filterMultiplyPath, and each
 * FileBoxResult becomes Downloading, Ready or Failed.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxItem
import com.elvalia.filebox.core.FileBoxResult
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.MultiplyFilterModel
import com.elvalia.filterdatalib.japper.model.Origin
import downloader.FilterDetailDownloader
import loader.FilterLoadingState
import io.reactivex.Observable

class MultiplyFilterDetailDownloader(
    private val fileBox: FileBox
) : FilterDetailDownloader {

    /**
     * The factory uses this to pick the downloader. download relies on it having returned true.
     */
    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is MultiplyFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {

        // Nothing runs until subscription. The cast inside throws for a model of another type, and
        // Observable.create turns that into onError.
        return Observable.create<BaseFilterModel> { emitter ->

            val lookUpFilterModel = baseFilterModel as MultiplyFilterModel

            // A bundled asset is already on hand, so one Ready emission ends the stream.
            if (lookUpFilterModel.origin == Origin.ASSET) {
                lookUpFilterModel.filterLoadingState =
                    FilterLoadingState.Ready
                emitter.onNext(lookUpFilterModel)
                emitter.onComplete()
            } else {
                fileBox
                    .download(FileBoxItem(lookUpFilterModel.filterMultiplyPath))
                    .subscribe { fileBoxResult ->

                        when (fileBoxResult) {
                            is FileBoxResult.Loading -> {
                                // No progress figure is read from the result, so progress is
                                // always reported as 0f.
                                lookUpFilterModel.filterLoadingState =
                                    FilterLoadingState.Downloading(
                                        0f
                                    )
                                emitter.onNext(lookUpFilterModel)
                            }

                            is FileBoxResult.Success -> {
                                lookUpFilterModel.filterLoadingState =
                                    FilterLoadingState.Ready
                                // The downloaded file's local path is stored on the model next to
                                // the Ready state.
                                lookUpFilterModel.filterMultiplyFilePath = fileBoxResult.item.path
                                emitter.onNext(lookUpFilterModel)
                                emitter.onComplete()
                            }

                            is FileBoxResult.Error -> {
                                // The failure is sent as a Failed value and the stream then
                                // completes normally. ImageFilterDataProvider drops its cached
                                // stream on this state, so a later request retries the download.
                                lookUpFilterModel.filterLoadingState =
                                    FilterLoadingState.Failed(
                                        fileBoxResult.exception
                                    )
                                emitter.onNext(lookUpFilterModel)
                                emitter.onComplete()
                            }
                        }
                    }
            }
        }
    }
}
