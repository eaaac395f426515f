/*
 * Holds the poster picker's state. It loads the item list, exposes it as LiveData, tracks which
 * item is selected and loads the selected item's image, from assets or remote, off the main
 * thread. Init subscribes to the data loader and builds a PosterViewState from each finished
 * event. It then selects the requested item, or else the first one. Selecting updates the
 * isSelected flags and selectionLiveData, then starts a load whose result applyLoadResult stores
 * on the matching item. That republishes the view state and fires a selection event if the loaded
 * item is still selected.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.itemloader.AssetItemLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.itemloader.RemoteItemLoader
import com.elvalia.imageposterlib.japper.AvailableType
import com.elvalia.imageposterlib.japper.DataLoader
import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import com.elvalia.japperlib.core.Japper
import imageselection.BaseItemViewState
import imageselection.ImageItemViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import posterselection.SelectionEvent
import posterselection.SelectionState
import extensions.plusAssign
import extensions.safeDispose
import response.Response
import storage.ItemStorage

/**
 * data carries the item id to preselect; the segmentation and GPU image loaders are shared by both
 * item loaders.
 */
internal class PosterItemViewModel(
    segmentationLoader: SegmentationLoader,
    gpuImageLoader: GPUImageLoader,
    data: ImagePosterRequestData?,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Collects the Rx subscriptions started here so onCleared can dispose them together.
     */
    private val disposables = CompositeDisposable()
    val fileBox = FileBoxProvider.provideFileBox(app, FileBoxConfig.createDefault())
    val japper = Japper.Builder(app).fileBox(fileBox).gson(GsonBuilder().create()).build()

    private val dataLoader = DataLoader(japper)
    val storage = ItemStorage(fileBox)
    val assetItemLoader = AssetItemLoader(segmentationLoader, gpuImageLoader)
    val remoteItemLoader = RemoteItemLoader(segmentationLoader, storage, gpuImageLoader)

    private val viewStateLiveData = MutableLiveData<PosterViewState>()
    val viewState: LiveData<PosterViewState> get() = viewStateLiveData

    private val selectionLiveData = MutableLiveData<SelectionState>()
    val itemSelectionLiveData: LiveData<SelectionState> get() = selectionLiveData

    private val mutableSelectionEventLiveData = MutableLiveData<SelectionEvent>()
    val selectionEventLiveData: LiveData<SelectionEvent> get() = mutableSelectionEventLiveData

    /**
     * Current selection, -1 before any; selectItem compares against it to skip repeats, and
     * applyLoadResult uses it to tell whether a finished load is still selected.
     */
    var selectedIndex = -1

    /**
     * Number of PRO items in the latest data, emitted by createViewState.
     */
    private val proItemCountFlow = MutableStateFlow(0)
    val proItemCount: StateFlow<Int> = proItemCountFlow.asStateFlow()

    val selectedItemId: String
        get() {
            // Returns "unknown" when there is no selection state yet or no item has isSelected
            // set.
            val viewState = selectionLiveData.value?.viewState ?: return "unknown"
            return viewState.items.firstOrNull { it.isSelected }?.item?.itemId ?: "unknown"
        }

    init {
        // Loading events are dropped; loading runs on the io scheduler and results arrive on the
        // main thread, where LiveData.value may be set.
        val disposable = dataLoader.loadData()
            .filter { dataEvent -> !dataEvent.isLoading }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ dataEvent ->
                val nextViewState = createViewState(dataEvent)
                // Must be published before selecting, because selectItemById and updateSelection
                // read it back through getViewStateValue, which throws on null.
                viewStateLiveData.value = nextViewState

                // The requested id wins; with no match the first item is selected. An empty list
                // selects nothing.
                val selected = selectItemById(data)
                if (!selected) {
                    nextViewState.items.firstOrNull()?.let {
                        selectItem(0, it)
                    }
                }
            }, {

            })
        disposables.plusAssign(disposable)
    }

    fun applyLoadResult(itemLoadResult: ItemLoadResult) {
        val state = getViewStateValue()

        // Index of the item whose id matches the result, -1 if none; it shadows the property,
        // which is read below as this.selectedIndex.
        var selectedIndex = -1

        state.items.forEachIndexed { index, viewState ->
            if (viewState.item.itemId == itemLoadResult.item.itemId) {
                // Stores the result on the item itself, so loadAssetItem or loadRemoteItem can
                // reuse it when the item is selected again.
                viewState.itemLoadResult = itemLoadResult
                selectedIndex = index
            }
        }

        // Publishes the matched index, where createViewState passes -1.
        viewStateLiveData.value = PosterViewState(selectedIndex, state.items, state.pages)

        // Only a loaded result for the item that is still selected emits a SelectionEvent. For
        // example, selecting 2 then 5 before 2 finishes gives 2 ≠ 5, so 2's result only updates
        // the list.
        if (itemLoadResult.isLoaded) {
            if (selectedIndex == this.selectedIndex) {
                mutableSelectionEventLiveData.value = SelectionEvent(state.items[selectedIndex])
            }
        }
    }

    fun selectItem(index: Int, itemViewState: BaseItemViewState, emitToObservers: Boolean = false) {
        // Reselecting the current index does nothing, so no second load starts.
        if (index == selectedIndex) {
            return
        }

        updateSelection(index, emitToObservers)

        // Both branches cast to ImageItemViewState; the origin only picks which loader fetches the
        // image.
        when (itemViewState.origin) {
            Origin.ASSET -> loadAssetItem(itemViewState as ImageItemViewState)
            Origin.REMOTE -> loadRemoteItem(itemViewState as ImageItemViewState)
        }
    }

    private fun updateSelection(newSelectedIndex: Int, emitToObservers: Boolean) {
        val oldIndex = selectedIndex
        // The old index is kept so SelectionState carries both the previous and new positions.
        selectedIndex = newSelectedIndex

        val currentViewState = getViewStateValue()
        currentViewState.items.forEachIndexed { i, item ->
            item.isSelected = i == newSelectedIndex
        }

        selectionLiveData.value = SelectionState(currentViewState, oldIndex, selectedIndex, emitToObservers)
    }

    private fun createViewState(
        mappedPosterEvent: Response<MappedResponseData>
    ): PosterViewState {
        val items = mutableListOf<BaseItemViewState>()

        var proItemCount = 0

        // A null data or item list gives an empty item list and zero pages.
        mappedPosterEvent.data?.items?.forEach { item ->
            if (item.availableType == AvailableType.PRO) {
                proItemCount++
            }

            val itemViewState = ImageItemViewState(dataModel = item, itemLoadResult = null, isSelected = false)
            items.add(itemViewState)
        }

        // restore selection
        items.forEachIndexed { index, baseItemViewState ->
            baseItemViewState.isSelected = index == selectedIndex
        }

        // Emitted from a coroutine in viewModelScope; the StateFlow keeps only the latest count
        // and does not re-deliver an equal value.
        viewModelScope.launch {
            proItemCountFlow.emit(proItemCount)
        }

        // The selected index starts at -1; applyLoadResult sets it once an item's load result
        // arrives.
        return PosterViewState(-1, items, mappedPosterEvent.data?.pages ?: 0)
    }

    override fun onCleared() {
        // Pending loads are disposed before japper, which the data loader subscription uses, is
        // destroyed.
        disposables.safeDispose()
        japper.destroy()
        super.onCleared()
    }

    /**
     * Returns false when there is no request, no item id or no item with that id, which lets init
     * fall back to the first item.
     */
    fun selectItemById(data: ImagePosterRequestData?): Boolean {
        if (data == null) {
            return false
        }

        val itemId = data.itemId
        if (itemId == null) {
            return false
        }

        val viewState = getViewStateValue()

        val index = viewState.items.indexOfFirst {
            it.item.itemId == itemId
        }

        val item = viewState.items.getOrNull(index)
        if (index != -1 && item != null) {

            // init item selection
            selectItem(index, item, true)

            return true
        }

        return false
    }

    fun loadAssetItem(imageItemViewState: ImageItemViewState) {
        val itemLoadResult = imageItemViewState.itemLoadResult
        // A cached result is reused only if it is loaded, a Success and its bitmap is non-null and
        // not recycled; every other case loads the item again.
        if (itemLoadResult == null || !itemLoadResult.isLoaded || itemLoadResult.result !is GpuImageLoadResult.Success) {
            disposables.add(
                assetItemLoader
                    .load(imageItemViewState.item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loadResult -> applyLoadResult(loadResult) }
            )
        } else {

            val bitmap = (itemLoadResult.result as GpuImageLoadResult.Success).bitmap
            // A recycled bitmap cannot be drawn, so it counts as missing and the item is loaded
            // again.
            if (bitmap == null || bitmap.isRecycled) {
                disposables.add(
                    assetItemLoader
                        .load(imageItemViewState.item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loadResult -> applyLoadResult(loadResult) }
                )
            } else {
                // A cached result is applied at once on the calling thread, so any selection event
                // fires right away.
                applyLoadResult(itemLoadResult)
            }
        }
    }

    fun loadRemoteItem(imageItemViewState: ImageItemViewState) {
        val itemLoadResult = imageItemViewState.itemLoadResult
        // Same cache rules as loadAssetItem, but loads go through remoteItemLoader, which is also
        // given the item storage.
        if (itemLoadResult == null || !itemLoadResult.isLoaded || itemLoadResult.result !is GpuImageLoadResult.Success) {
            disposables.add(
                remoteItemLoader
                    .load(imageItemViewState.item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { loadResult -> applyLoadResult(loadResult) }
            )
        } else {

            val bitmap = (itemLoadResult.result as GpuImageLoadResult.Success).bitmap
            if (bitmap == null || bitmap.isRecycled) {
                disposables.add(
                    remoteItemLoader
                        .load(imageItemViewState.item)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { loadResult -> applyLoadResult(loadResult) }
                )
            } else {
                applyLoadResult(itemLoadResult)
            }
        }
    }

    private fun getViewStateValue(): PosterViewState {
        // Returns a copy of the current state; the !! throws if called before init has published a
        // state.
        return viewStateLiveData.value!!.copy()
    }
}
