/*
 * Loads the mask catalogue once at construction, turns it into a list of item view states, and
 * drives selection and per-mask loading through four LiveData streams plus a pro-item count flow.
 * The init subscription publishes the list, then selects either the mask named in the request data
 * or the first item. selectMaskItem marks the selection and starts an asset or remote load, and
 * updateMaskItemState writes the load result back into the list. Each of these reads the last
 * published MaskViewState through getCurrentViewState, so the catalogue must be published before
 * any selection or load result arrives. Item view states are shared and mutated in place across
 * every published state.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.japper.MaskDataLoader
import com.elvalia.doubleexposurelib.maskloader.AssetMaskLoader
import com.elvalia.doubleexposurelib.maskloader.MaskLoadResult
import com.elvalia.doubleexposurelib.maskloader.RemoteMaskLoader
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxFactory
import com.elvalia.japperlib.core.Japper
import datastate.DataState
import syvavex.mask.ImageMaskItemViewState
import syvavex.mask.MaskItemViewState
import fileloader.FileLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import extensions.addDisposable
import extensions.disposeAll
import state.MaskEditViewState
import state.MaskSelectionViewState

internal class MaskViewModel(
    hdrFilterLoader: HdrFilterLoader,
    requestData: SyvaVexRequestData?,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Collects every Rx subscription, including each mask load, so onCleared can dispose them.
     * Loads started by earlier selections keep running when a new selection begins.
     */
    private val disposables = CompositeDisposable()

    /**
     * This single FileBox instance is shared by the Japper client and by the FileLoader used for
     * remote masks.
     */
    private val fileBox: FileBox =
        FileBoxFactory.createFileBox(application, FileBoxConfig.createDefaultSingle())

    private val japper: Japper = Japper
        .Builder(application)
        .setFileBox(fileBox)
        .build()


    /**
     * Supplies the catalogue stream that the init block subscribes to.
     */
    private val maskDataLoader = MaskDataLoader(japper)
    private val fileLoader = FileLoader(fileBox)

    private val assetMaskLoader = AssetMaskLoader(hdrFilterLoader)

    private val remoteMaskLoader = RemoteMaskLoader(
        hdrFilterLoader = hdrFilterLoader,
        fileLoader = fileLoader
    )

    /**
     * Holds the full item list. getCurrentViewState reads it, so it has no value until the init
     * load emits.
     */
    private val maskViewStateLiveData = MutableLiveData<MaskViewState>()
    private val maskDataLiveData = MutableLiveData<MaskDataViewState>()
    private val maskSelectionLiveData = MutableLiveData<MaskSelectionViewState>()
    /**
     * Emits only when the currently selected mask has finished loading, carrying the request data
     * that selected it.
     */
    private val maskEditLiveData = MutableLiveData<MaskEditViewState>()

    /**
     * Index of the selected item, or -1 before any selection. selectMaskItem ignores a request for
     * this same index.
     */
    private var selectedPosition = NONE_SELECTED_POSITION

    /**
     * Starts at 0 and is set once the catalogue is built. Collectors of the read-only flow see the
     * latest count.
     */
    private val _proItemCountState = MutableStateFlow(0)
    private val proItemCountFlow = _proItemCountState.asSharedFlow()

    init {
        // Loading emissions are filtered out, so only final states reach the main-thread handler.
        val disposable = maskDataLoader.loadMaskData()
            .filter { loadedResult -> loadedResult.isLoading().not() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadedResult ->
                    val maskViewState = createMaskViewState(loadedResult)
                    maskViewStateLiveData.value = maskViewState
                    // A missing data payload still publishes an empty wrapper, so observers always
                    // receive a value.
                    maskDataLiveData.value = loadedResult.getData()?.let { MaskDataViewState(it) }
                        ?: MaskDataViewState(MaskDataWrapper.empty())

                    // Must run after the view state is published, since selection reads it back
                    // through getCurrentViewState.
                    val isMaskFromIntentSelected = selectRequestedMask(requestData)
                    if (isMaskFromIntentSelected.not()) {
                        // With an empty list nothing is selected, and selectedPosition stays -1.
                        val maskItem = maskViewState.viewStateListMask.firstOrNull()
                        maskItem?.let {
                            selectMaskItem(
                                newPosition = 0,
                                maskItemViewState = it,
                                shouldUpdateBitmap = true
                            )
                        }
                    }
                },
                {
                    // Loading errors are ignored.
                }
            )

        disposables.addDisposable(disposable)
    }

    private fun selectRequestedMask(requestData: SyvaVexRequestData?): Boolean {
        // Returns false when there is no request or the request names no mask, letting init fall
        // back to the first item.
        requestData ?: return false
        val requestedMaskId = requestData.maskId ?: return false

        val oldViewState = getCurrentViewState()
        val maskItemIndex = oldViewState.viewStateListMask.indexOfFirst {
            it.maskDataModel.maskItem.maskId == requestedMaskId
        }
        // indexOfFirst yields -1 for an unknown id, and getOrNull(-1) is null, so both checks
        // reject it. For example, an id found at index 3 selects position 3 and passes requestData
        // on to the edit state.
        val maskItem = oldViewState.viewStateListMask.getOrNull(maskItemIndex)
        if (maskItemIndex != NONE_SELECTED_POSITION && maskItem != null) {
            selectMaskItem(
                newPosition = maskItemIndex,
                maskItemViewState = maskItem,
                shouldUpdateBitmap = true,
                requestData = requestData
            )
            return true
        } else {
            return false
        }
    }

    /**
     * Selects the mask item at the given position and loads its mask.
     */
    fun selectMaskItem(
        newPosition: Int,
        maskItemViewState: MaskItemViewState,
        shouldUpdateBitmap: Boolean = false,
        requestData: SyvaVexRequestData? = null
    ) {
        // Reselecting the current index neither republishes the selection nor reloads the mask.
        if (newPosition == selectedPosition) {
            return
        }

        // Selection is published before loading starts, so a later load result is compared against
        // the new selectedPosition.
        updateSelectedPosition(newPosition, shouldUpdateBitmap)

        // ASSET and REMOTE items are cast to ImageMaskItemViewState, which throws for any other
        // type. Items of other origins only change the selection.
        when (maskItemViewState.origin) {
            Origin.ASSET ->
                loadAssetMask(maskItemViewState as ImageMaskItemViewState, requestData)
            Origin.REMOTE ->
                loadRemoteMask(maskItemViewState as ImageMaskItemViewState, requestData)
            else -> {}
        }
    }

    /**
     * Loads a remote mask item.
     * After it loads, it updates UI accordingly.
     *
     * @param maskItemToLoad remote mask to load
     */
    private fun loadRemoteMask(
        maskItemToLoad: ImageMaskItemViewState,
        requestData: SyvaVexRequestData? = null
    ) {
        // The result is delivered on the main thread because updateMaskItemState sets LiveData
        // values directly.
        val disposable = remoteMaskLoader
            .loadMask(maskItemToLoad.maskDataModel.maskItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadResult -> updateMaskItemState(loadResult, requestData) }

        disposables.add(disposable)
    }

    /**
     * Loads an asset based mask item.
     * After it loads, it updates the UI accordingly.
     *
     * @param maskItemToLoad asset mask to load
     */
    private fun loadAssetMask(
        maskItemToLoad: ImageMaskItemViewState,
        requestData: SyvaVexRequestData? = null
    ) {
        // Same flow as loadRemoteMask, except that the mask comes from the asset loader.
        val disposable = assetMaskLoader
            .loadMask(maskItemToLoad.maskDataModel.maskItem)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loadResult -> updateMaskItemState(loadResult, requestData) }

        disposables.add(disposable)
    }

    /**
     * Updates the mask item in the UI based on the given loadResult object.
     *
     * @param loadResult load result to be used in UI update
     */
    private fun updateMaskItemState(
        loadResult: MaskLoadResult,
        requestData: SyvaVexRequestData? = null
    ) {
        // Stays -1 if the loaded mask id is not in the list. With duplicate ids, the last match
        // wins.
        var changedPosition = NONE_SELECTED_POSITION
        val oldViewState = getCurrentViewState()
        oldViewState.viewStateListMask.forEachIndexed { itemPosition, maskItem ->
            if (maskItem.maskDataModel.maskItem.maskId == loadResult.maskItem.maskId) {
                // Writes into the shared item object, so the result is also visible through
                // earlier published states.
                maskItem.maskLoadResult = loadResult
                changedPosition = itemPosition
            }
        }

        val viewState = MaskViewState(
            changedPosition = changedPosition,
            viewStateListMask = oldViewState.viewStateListMask,
            status = oldViewState.status
        )
        maskViewStateLiveData.value = viewState

        // Only the still-selected item feeds the editor. If item 2 finishes loading after the user
        // has moved to item 5, changedPosition 2 differs from selectedPosition 5, and no edit
        // state is emitted.
        if (loadResult.isLoaded() && changedPosition == selectedPosition) {
            viewState.also {
                maskEditLiveData.value =
                    MaskEditViewState(
                        maskItemViewState = it.viewStateListMask[changedPosition],
                        requestData = requestData
                    )
            }
        }
    }

    /**
     * Updates selection based on the new position and new item.
     * Then, it updates the mask selection live data object.
     *
     * @param newPosition new mask item position
     * @param shouldUpdateBitmap whether the bitmap should be updated
     */
    private fun updateSelectedPosition(
        newPosition: Int,
        shouldUpdateBitmap: Boolean,
    ) {
        // Records the previous index before overwriting it. On the first selection from init, this
        // gives old -1 and new 0.
        val oldIndex = selectedPosition
        val newIndex = newPosition
        selectedPosition = newPosition

        val oldViewState = getCurrentViewState()

        for (viewStateIndex in oldViewState.viewStateListMask.indices) {
            // Exactly one item is flagged when newIndex is in range. An out-of-range index clears
            // every flag.
            oldViewState.viewStateListMask[viewStateIndex].isSelected = viewStateIndex == newIndex
        }

        val finalViewState = oldViewState

        // The selection stream carries the mutated list. maskViewStateLiveData itself is not set
        // again here.
        maskSelectionLiveData.value =
            MaskSelectionViewState(
                maskViewState = finalViewState,
                oldSelectedPosition = oldIndex,
                newSelectedPosition = newIndex,
                shouldUpdateBitmap = shouldUpdateBitmap,
            )
    }

    override fun onCleared() {
        // Subscriptions are disposed first, so catalogue callbacks stop before japper is
        // destroyed.
        disposables.disposeAll()
        japper.destroy()
        super.onCleared()
    }

    private fun getCurrentViewState(): MaskViewState {
        // copy() is shallow: the returned state shares the same list and item objects, so mutating
        // items changes the published state too. The !! throws if this is called before the init
        // load has published.
        return maskViewStateLiveData.value!!.copy()
    }

    private fun createMaskViewState(loadedResult: DataState<MaskDataWrapper>): MaskViewState {
        val maskViewStateList = mutableListOf<MaskItemViewState>()
        var proItemCount = 0

        // A null payload yields an empty list and a count of 0. An isPro value of null counts as
        // not pro.
        loadedResult.getData()?.maskDataModelList?.forEach { maskDataModel ->
            if (maskDataModel.maskItem.isPro == true) {
                proItemCount++
            }

            maskViewStateList.add(
                ImageMaskItemViewState(
                    maskDataModel = maskDataModel,
                    maskLoadResult = null,
                    isSelected = false
                )
            )
        }

        // The count is emitted from a coroutine because emit suspends. Every item starts
        // unselected, with no load result.
        viewModelScope.launch {
            _proItemCountState.emit(proItemCount)
        }

        return MaskViewState(
            changedPosition = NONE_SELECTED_POSITION,
            viewStateListMask = maskViewStateList,
            status = loadedResult.status
        )
    }

    /**
     * Returns the id of the selected mask.
     *
     * @return id of the selected mask
     */
    fun getSelectedMaskId(): String? {
        // Returns null before any selection. Otherwise returns the id of the first item flagged as
        // selected in the latest selection state.
        val maskViewState = maskSelectionLiveData.value?.maskViewState ?: return null
        return maskViewState.viewStateListMask.firstOrNull { maskItemViewState ->
            maskItemViewState.isSelected
        }?.maskDataModel?.maskItem?.maskId
    }

    fun getMaskDataLiveData(): LiveData<MaskDataViewState> = maskDataLiveData

    fun getMaskViewStateLiveData(): LiveData<MaskViewState> = maskViewStateLiveData

    fun getProItemCountFlow() = proItemCountFlow

    fun getMaskSelectionLiveData(): LiveData<MaskSelectionViewState> = maskSelectionLiveData

    fun getMaskEditLiveData(): LiveData<MaskEditViewState> = maskEditLiveData

    companion object {
        const val NONE_SELECTED_POSITION = -1
    }
}
