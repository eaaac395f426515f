/*
 * Builds the item list once, at construction. The no-overlay item comes first, followed by every
 * file in the overlays asset folder sorted by name; each file's id is its name without the
 * extension. Selecting an item publishes its index at once, then decodes its asset on the IO
 * dispatcher and publishes the loaded item. A newer selection cancels the previous load, and the
 * no-overlay item loads as a null bitmap.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selection.SelectedItemViewState

/**
 * The overlay textures (assets/portraitlib/overlays, after a "no overlay" item), the chosen one and its loaded
 * picture. The saved choice is chosen again when the list is made.
 */
internal class ImagePortraitViewModel(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: ImagePortraitEditFragmentSavedState,
    private val app: Application
) : AndroidViewModel(app) {

    private val portraitViewState = MutableLiveData<PortraitViewState>()
    private val selectedItem = MutableLiveData<SelectedItemViewState>()
    private val portraitLoadResult = MutableLiveData<PortraitLoadResultState>()
    private var loadJob: Job? = null

    init {
        val none = PortraitItemViewState(PortraitDataModel(Portrait(null, null), Origin.NONE))
        // If the folder cannot be listed, only the no-overlay item remains. Example: files b.png
        // and a.jpg become ids a and b at indexes 1 and 2.
        val items = listOf(none) + (app.assets.list(OVERLAYS) ?: emptyArray()).sorted().map {
            PortraitItemViewState(PortraitDataModel(Portrait(it.substringBeforeLast('.'), "$OVERLAYS/$it"), Origin.ASSET))
        }
        val state = PortraitViewState(items)
        portraitViewState.value = state
        val savedIndex = items.indexOfFirst { it.getPortraitDataModel().getPortrait().portraitId == savedState.getSelectedPortraitId() }
        // Index 0 is the no-overlay item with a null id, so a null saved id matches it and selects
        // nothing. A value of -1 means the saved id was not found.
        if (savedIndex > 0) selectPortraitItem(savedIndex, items[savedIndex])
    }

    fun getItemViewConfiguration() = PortraitItemViewConfiguration(ITEM_SIZE_DP)

    fun getPortraitViewStateLiveData(): LiveData<PortraitViewState> = portraitViewState

    fun getSelectedItemLiveData(): LiveData<SelectedItemViewState> = selectedItem

    fun getPortraitLoadResultLiveData(): LiveData<PortraitLoadResultState> = portraitLoadResult

    fun selectPortraitItem(position: Int, itemViewState: PortraitItemViewState) {
        // Returns without selecting if the list is not built yet; init sets the list first, so the
        // call from init goes through.
        val state = portraitViewState.value ?: return
        selectedItem.value = SelectedItemViewState(state, position)
        // Cancelling keeps a slow earlier decode from overwriting the result of a later choice.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                itemViewState.getPortraitDataModel().getPortrait().assetPath?.let { path ->
                    app.assets.open(path).use { BitmapFactory.decodeStream(it) }
                }
            }
            // This runs back on viewModelScope's main dispatcher, so the value can be set
            // directly.
            portraitLoadResult.value = PortraitLoadResultState(
                PortraitItemViewState(itemViewState.getPortraitDataModel(), PortraitLoadResult(bitmap))
            )
        }
    }

    private companion object {
        const val OVERLAYS = "portraitlib/overlays"
        const val ITEM_SIZE_DP = 64
    }
}
