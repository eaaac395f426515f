/*
 * Loads the filter catalogue once at construction, replays its latest load state to subscribers
 * and tracks how many PRO items it holds. Results from FilterDataLoader move from the io scheduler
 * to the main thread, then into a BehaviorSubject read through getFilterResponses and, once a
 * finished result carries data, into proCountFlow. Detail downloads are chosen per model by the
 * downloader factory, run on a shared io scheduler, and are cached per filterId so that repeated
 * calls share one download. dispose shuts down the scheduler, the load subscription and the
 * loader.
 */
package com.elvalia.filterdatalib

import android.content.Context
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.filterdatalib.japper.model.AvailableType
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import downloader.FilterDetailDownloaderFactory
import loader.FilterDataLoader
import loader.FilterLoadingState
import io.reactivex.Observable
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import extensions.disposeIfNeeded
import extensions.plusAssign
import resource.Resource

class ImageFilterDataProvider(context: Context) {

    private val compositeDisposable = CompositeDisposable()

    private val fileBox =
        FileBoxFactory.create(context.applicationContext, FileBoxConfig.default())

    private val filterDataLoader = FilterDataLoader(context.applicationContext, fileBox)
    private val filterDetailDownloaderFactory = FilterDetailDownloaderFactory(fileBox)

    /**
     * Holds the latest Resource, so a late subscriber gets the current load state at once; this
     * class never completes it.
     */
    private val filterResponseSubject = BehaviorSubject.create<Resource<FilterResponse>>()

    /**
     * Keyed by filterId. It stores observables, not results, so a request made during a download
     * joins the one already running.
     */
    private val filterCache = hashMapOf<String, Observable<BaseFilterModel>>()

    /**
     * Lets all detail downloads share workers from Schedulers.io(), and lets dispose stop them
     * together.
     */
    private val scheduler = SharedScheduler(Schedulers.io())

    private val proCountState = MutableStateFlow(0)

    /**
     * Pro items will be filter, adjust, glitch and overlay.
     *
     * This value represents PRO item count
     */
    val proCountFlow: StateFlow<Int> = proCountState.asStateFlow()

    init {
        compositeDisposable += filterDataLoader
            .loadFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                filterResponseSubject.onNext(it)

                // Loading emissions are forwarded but not counted. Example: 2 PRO filters, 0
                // adjust, 1 glitch and 3 overlay give a count of 6.
                if (it.isLoading.not()) {
                    it.data?.let { response ->

                        val proItemCount = listOf(
                            response.filterList,
                            response.adjustList,
                            response.glitchList,
                            response.overlayList
                        ).sumBy { list ->
                            list.count { model ->
                                model.availableType == AvailableType.PRO
                            }
                        }

                        proCountState.value = proItemCount
                    }
                }
            }
    }

    fun getFilterResponses(): Observable<Resource<FilterResponse>> {
        return filterResponseSubject
    }

    fun dispose() {
        scheduler.shutdown()
        compositeDisposable.disposeIfNeeded()
        filterDataLoader.dispose()
    }

    fun getFilterDetail(filterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // A hit returns the cached stream. cache() replays the states already emitted and then
        // continues live.
        return if (filterCache.containsKey(filterModel.filterId)) {
            filterCache[filterModel.filterId]!!
        } else {

            val filterDetailDownloader = filterDetailDownloaderFactory.downloaderFor(filterModel)

            val filterObservable = filterDetailDownloader
                ?.download(filterModel)
                ?.subscribeOn(scheduler)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doOnNext { if (it.filterLoadingState is FilterLoadingState.Failed) filterCache.remove(filterModel.filterId) }
                ?.cache()

            // If no downloader handles the model, the model itself is returned unchanged and
            // nothing is cached.
            filterObservable?.let { observable ->
                filterCache[filterModel.filterId] = observable
                filterCache[filterModel.filterId]!!
            } ?: Observable.just(filterModel)
        }
    }
}
