/*
 * Builds the drip list once from a JSON asset of categories, publishes it and then selects an
 * item, the same way the background view model does. Selecting publishes the selection at once and
 * decodes the item's asset picture on the IO dispatcher. Only the newest load is kept, and its
 * result reaches getLoadResult on the main thread.
 */
package com.elvalia.imagedriplib.view.drip

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.imagedriplib.ImageDripEditFragmentSavedState
import com.elvalia.imagedriplib.view.ItemViewConfiguration
import com.elvalia.imagedriplib.view.LoadResultState
import com.elvalia.imagedriplib.view.drip.japper.DripCategory
import com.elvalia.imagedriplib.view.drip.japper.DripItem
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.japperlib.data.Status
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dripselection.DripSelectionViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.DripViewState

/**
 * The drip overlays (the categories of assets/imagedriplib/drips.json, after a "no drip" item; a premium category
 * makes its drips premium), the chosen one and its loaded picture. The saved drip, else the first one, is chosen
 * when the list is made.
 */
internal class ImageDripViewModel(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: ImageDripEditFragmentSavedState,
    private val app: Application
) : AndroidViewModel(app) {

    private val viewState = MutableLiveData<ImageDripViewState>()
    private val selectionState = MutableLiveData<DripSelectionViewState>()
    private val loadResult = MutableLiveData<LoadResultState<DripLoadResult>>()
    private var loadJob: Job? = null

    init {
        val categories: List<DripCategory> = app.assets.open(DRIPS).reader().use {
            Gson().fromJson(it, object : TypeToken<List<DripCategory>>() {}.type)
        }
        // The "no drip" item always comes first, with no path and Origin.NONE, so the list is
        // never empty and index 0 means no overlay.
        val items = listOf(DripViewState(DripDataModel(DripItem(NONE_ID, null, false), Origin.NONE))) +
            categories.flatMap { category ->
                category.drips.orEmpty().map {
                    // A drip is premium if it or its category is; a category whose premium is null
                    // counts as free.
                    DripViewState(DripDataModel(DripItem(it.dripId, it.path, it.isPremium || category.premium == true), Origin.ASSET))
                }
            }
        val state = ImageDripViewState(-1, items, Status.SUCCESS)
        viewState.value = state
        // This is -1 when no item has the saved id.
        val savedIndex = items.indexOfFirst { it.getModel().drip.dripId == savedState.getSelectedDripId() }
        // Without a saved match the first real drip, at index 1, is chosen. If drips.json holds no
        // drips, lastIndex is 0, so the "no drip" item is chosen instead.
        val index = if (savedIndex >= 0) savedIndex else 1.coerceAtMost(items.lastIndex)
        selectItem(index, items[index])
    }

    fun getItemViewConfiguration() = ItemViewConfiguration(ITEM_SIZE_DP)

    fun getViewState(): LiveData<ImageDripViewState> = viewState

    fun getSelectionState(): LiveData<DripSelectionViewState> = selectionState

    fun getLoadResult(): LiveData<LoadResultState<DripLoadResult>> = loadResult

    fun selectItem(index: Int, itemViewState: DripViewState) {
        val state = viewState.value ?: return
        selectionState.value = DripSelectionViewState(state, index)
        // Cancelling the previous load keeps it from publishing over this newer choice.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // The "no drip" item has a null path, so its result carries a null picture.
                itemViewState.getModel().drip.path?.let { path -> app.assets.open(path).use { BitmapFactory.decodeStream(it) } }
            }
            loadResult.value = LoadResultState(DripLoadResult(bitmap, itemViewState.getModel()))
        }
    }

    private companion object {
        const val DRIPS = "imagedriplib/drips.json"
        const val NONE_ID = "none"
        const val ITEM_SIZE_DP = 64
    }
}
