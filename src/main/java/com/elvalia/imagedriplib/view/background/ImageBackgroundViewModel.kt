/*
 * Reads the background list from a JSON asset once, when the view model is made, and publishes the
 * list, the selected index and the selected item's loaded picture through three LiveData. Choosing
 * an item sets the selection at once. It then decodes the item's asset picture on the IO
 * dispatcher and publishes the result on the main thread. Only the load for the latest choice is
 * kept running. The list must be published before the first selection, because selecting does
 * nothing without it.
 */
package com.elvalia.imagedriplib.view.background

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import backgroundselection.BackgroundSelectionViewState
import com.elvalia.imagedriplib.ImageDripEditFragmentSavedState
import com.elvalia.imagedriplib.view.ItemViewConfiguration
import com.elvalia.imagedriplib.view.LoadResultState
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The backgrounds behind the person (assets/imagedriplib/backgrounds.json: colour backgrounds, which take the drip
 * colour, and pictures), the chosen one and its loaded picture. The saved background, else the first, is chosen
 * when the list is made.
 */
internal class ImageBackgroundViewModel(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: ImageDripEditFragmentSavedState,
    private val app: Application
) : AndroidViewModel(app) {

    private val viewState = MutableLiveData<ImageBackgroundViewState>()
    private val selectionState = MutableLiveData<BackgroundSelectionViewState>()
    private val loadResult = MutableLiveData<LoadResultState<BackgroundLoadResult>>()
    /**
     * The load for the latest selection; it is cancelled when another item is chosen.
     */
    private var loadJob: Job? = null

    init {
        // Gson builds the list from the whole asset, and use closes the reader even if parsing
        // throws.
        val backgrounds: List<BackgroundItem> = app.assets.open(BACKGROUNDS).reader().use {
            Gson().fromJson(it, object : TypeToken<List<BackgroundItem>>() {}.type)
        }
        val items = backgrounds.map { BackgroundItemViewState(BackgroundDataModel(it, Origin.ASSET)) }
        val state = ImageBackgroundViewState(items)
        // This must come before selectItem below, which returns without doing anything while
        // viewState is empty.
        viewState.value = state
        // This is -1 when no item has the saved id; coerceAtLeast then turns it into 0, the first
        // background.
        val savedIndex = items.indexOfFirst { it.getModel().background.backgroundId == savedState.getSelectedBackgroundId() }
        // An empty list publishes no selection and no load result.
        if (items.isNotEmpty()) selectItem(savedIndex.coerceAtLeast(0), items[savedIndex.coerceAtLeast(0)])
    }

    fun getItemViewConfiguration() = ItemViewConfiguration(ITEM_SIZE_DP)

    fun getViewState(): LiveData<ImageBackgroundViewState> = viewState

    fun getSelectionState(): LiveData<BackgroundSelectionViewState> = selectionState

    fun getLoadResult(): LiveData<LoadResultState<BackgroundLoadResult>> = loadResult

    fun selectItem(index: Int, itemViewState: BackgroundItemViewState) {
        val state = viewState.value ?: return
        selectionState.value = BackgroundSelectionViewState(state, index)
        // Cancelling keeps an earlier, slower load from publishing over the newer choice.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // An item without a path, such as a colour background, gives a null picture
                // instead of opening an asset.
                itemViewState.getModel().background.path?.let { path -> app.assets.open(path).use { BitmapFactory.decodeStream(it) } }
            }
            loadResult.value = LoadResultState(BackgroundLoadResult(bitmap, itemViewState.getModel()))
        }
    }

    private companion object {
        const val BACKGROUNDS = "imagedriplib/backgrounds.json"
        const val ITEM_SIZE_DP = 64
    }
}

internal class BackgroundViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: ImageDripEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.Factory {

    /**
     * This builds the background view model whatever class is asked for, so it only serves
     * ImageBackgroundViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ImageBackgroundViewModel(segmentationLoader, savedState, app) as T
}
