/*
 * Drives the duotone item picker: on creation it fetches the item list in the background,
 * publishes it through items, then selects the requested item or else the first one. Selecting an
 * item flags it in a fresh snapshot, emits a selection event and starts an asset or remote load.
 * Each finished load is merged back into the list, and navigation fires only for the item that is
 * still selected.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.japper.ItemsDataLoader
import com.elvalia.duotonelib.model.Origin
import com.elvalia.duotonelib.shapeloader.AssetItemLoader
import com.elvalia.duotonelib.shapeloader.PreviewState
import com.elvalia.duotonelib.shapeloader.RemoteDuoToneItemLoader
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.japperlib.core.Japper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import ld.FileRepository
import md.ItemLoadedEvent
import md.SelectionChangedEvent
import od.ItemViewState
import error.reporting.ErrorReporter
import io.reactivex.schedulers.Schedulers
import extensions.addTo
import extensions.disposeIfNeeded

class DuoToneSelectionViewModel(
    app: Application,
    private val requestData: DuoToneRequestData?,
    hdrFilterLoader: HdrFilterLoader,
) : AndroidViewModel(app) {

    /**
     * Collects every Rx subscription made here, so onCleared can stop the pending list and item
     * loads together.
     */
    private val disposables = CompositeDisposable()

    private val fileBox: FileBox
    private val japper: Japper
    private val itemDataLoader: ItemsDataLoader
    private val fileRepository: FileRepository

    private val assetItemLoader = AssetItemLoader(hdrFilterLoader)
    private val remoteItemLoader: RemoteDuoToneItemLoader

    private val mutableItems = MutableLiveData<ItemsViewState>()
    val items: LiveData<ItemsViewState> = mutableItems

    private val mutableSelection = MutableLiveData<SelectionChangedEvent>()
    val selection: LiveData<SelectionChangedEvent> = mutableSelection

    private val mutableNavigation = MutableLiveData<ItemLoadedEvent>()
    val navigation: LiveData<ItemLoadedEvent> = mutableNavigation

    /**
     * Index of the current selection, -1 until the first selectItem call; selectItem uses it to
     * skip repeats and onItemLoaded uses it to drop stale loads.
     */
    private var selectedIndex = -1

    /**
     * Id of the last item reported loaded, not of the current selection, so it lags behind
     * selectedIndex while a newly selected item is still loading.
     */
    val selectedItemId get() = mutableNavigation.value?.itemViewState?.item?.id

    init {
        // Construction order matters: Japper and FileRepository both wrap this FileBox, and the
        // remote loader needs the repository.
        fileBox = FileBoxProvider.createFileBox(app, FileBoxConfig.createDefault())
        japper = Japper.Builder(app).fileBox(fileBox).build()
        itemDataLoader = ItemsDataLoader(japper)
        fileRepository = FileRepository(fileBox)
        remoteItemLoader = RemoteDuoToneItemLoader(hdrFilterLoader, fileRepository)

        disposables.addTo(
            itemDataLoader.loadItemResponseWrapper()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loading emissions carry no list yet, so they are skipped; a missing data or
                    // items payload is skipped too, leaving earlier state untouched.
                    if (it.isLoading()) {
                        return@subscribe
                    }

                    val itemsData = it.data?.items ?: return@subscribe
                    // Every item starts with no preview and unselected; the leading 0 fills the
                    // slot that onItemLoaded later sets to the updated item's position.
                    val items = ItemsViewState(0, itemsData.map { item -> ItemViewState(item, null, false) })
                    mutableItems.value = items

                    // The requested item wins when found; otherwise the first item is selected,
                    // and an empty list selects nothing.
                    val isApplied = selectRequested(requestData)
                    if (!isApplied) items.items.firstOrNull()?.let { item -> selectItem(0, item) }
                }, { ErrorReporter.report(it) })
        )
    }

    /**
     * Returns true if request applied else false
     * */
    private fun selectRequested(requestData: DuoToneRequestData?): Boolean {
        if (requestData == null) return false
        val id = requestData.selectedItemId ?: return false
        val curItems = itemsSnapshot()

        // indexOfFirst yields -1 when no item has the id, and getOrNull(-1) is null, so a request
        // for an id absent from the list returns false and the caller falls back to index 0.
        val index = curItems.items.indexOfFirst { item ->
            return@indexOfFirst item.item.id == id
        }

        val item = curItems.items.getOrNull(index) ?: return false

        // A requested selection is flagged to animate, unlike the default first-item pick.
        selectItem(index, item, true)

        return true
    }

    /**
     * Both loaders run on the io scheduler and deliver their PreviewState on the main thread,
     * where onItemLoaded writes LiveData.
     */
    private fun loadAssetItem(itemViewState: ItemViewState) {
        disposables.add(
            assetItemLoader.loadItem(itemViewState.item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onItemLoaded)
        )
    }

    private fun loadRemoteItem(itemViewState: ItemViewState) {
        disposables.add(
            remoteItemLoader.loadItem(itemViewState.item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onItemLoaded)
        )
    }

    /**
     * Stamps the loaded preview onto every item whose id matches; with duplicate ids, the last
     * match sets index, and index stays -1 when the item is no longer in the list.
     */
    private fun onItemLoaded(loadedState: PreviewState) {
        val items = itemsSnapshot()
        var index = -1

        for ((pos, item) in items.items.withIndex()) {
            if (item.item.id == loadedState.item.id) {
                item.previewState = loadedState
                index = pos
            }
        }

        // Republished with the updated item's position as the index field, even when the load
        // belongs to an item that is no longer selected.
        mutableItems.value = ItemsViewState(index, items.items)

        // Only the item that is still selected gets reported as loaded
        if (loadedState.isLoaded() && index == selectedIndex) {
            // Example: selecting 2 and then 5 before item 2 loads means item 2's result arrives
            // with index 2 while selectedIndex is 5, so only item 5's result gets here.
            mutableNavigation.value = ItemLoadedEvent(items.items[index])
        }
    }

    /**
     * Selects the item at [index] and loads its content.
     * @param itemViewState represents the itemViewState at [index].
     * */
    fun selectItem(
        index: Int,
        itemViewState: ItemViewState,
        animate: Boolean = false,
    ) {
        // Reselecting the current index does nothing, so it neither re-emits a selection event nor
        // restarts the load.
        if (index == selectedIndex) return
        updateSelection(index, animate)

        // Selection is published before loading starts; origins other than ASSET and REMOTE only
        // change the selection.
        when (itemViewState.origin) {
            Origin.ASSET -> loadAssetItem(itemViewState)
            Origin.REMOTE -> loadRemoteItem(itemViewState)
            else -> Unit
        }
    }

    private fun updateSelection(index: Int, animate: Boolean) {
        // prevIndex is captured before the overwrite so the event carries both ends of the change,
        // for example -1 to 0 on the first pick.
        val prevIndex = selectedIndex
        selectedIndex = index

        val curItems = itemsSnapshot()

        // Exactly the item at index is flagged and all others are cleared, so a flag from an
        // earlier selection cannot linger.
        for ((pos, item) in curItems.items.withIndex()) {
            item.isSelected = pos == index
        }

        mutableSelection.value = SelectionChangedEvent(
            itemsViewState = curItems,
            prevIndex = prevIndex,
            index = selectedIndex,
            animate = animate
        )
    }

    private fun itemsSnapshot(): ItemsViewState {
        // Requires the list to be published already: before the first usable emission the value is
        // null and !! throws, so selectItem must not be called earlier.
        return mutableItems.value!!.copy()
    }

    override fun onCleared() {
        // Subscriptions are disposed before japper is destroyed, so no pending list load keeps
        // running against it.
        disposables.disposeIfNeeded()
        japper.destroy()
        super.onCleared()
    }
}
