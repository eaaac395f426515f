/*
 * Holds the screen's background choice and publishes it through LiveData and a StateFlow. The item
 * list is read once from the assets JSON. Init picks a starting item, and every later choice goes
 * through select, which updates all outputs together. A GALLERY tap only raises the openGallery
 * signal. The gallery item becomes the choice when the host passes the cropped picture to
 * setCroppedBitmap.
 */
package com.elvalia.segmentationuilib.views.background

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundLoadResult
import com.elvalia.segmentationuilib.views.background.japper.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BackgroundItemData(val backgroundItem: BackgroundItem)

class BackgroundItemLoadState(val itemData: BackgroundItemData, val backgroundLoadResult: BackgroundLoadResult?)

class BackgroundLoadViewState(val itemViewState: BackgroundItemLoadState)

/** The list the selection view shows, and which item is chosen. */
class BackgroundCategoryViewState(val items: List<BackgroundItem>, val selectedIndex: Int)

/**
 * The backgrounds of the screen (assets/segmentationuilib/backgrounds.json; the transparent item
 * only when the host allows it): the chosen one is loaded for the segmentation view; the gallery
 * item asks the screen to open the gallery.
 */
class ImageBackgroundViewModel(
    private val segmentationLoader: SegmentationLoader,
    savedState: SegmentationFragmentSavedState,
    isRemoveBackgroundItemAvailable: Boolean,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Gson fills the fields by name. With the flag off, TRANSPARENT items are removed before any
     * index is taken, so [ORIGINAL, TRANSPARENT, picture] becomes [ORIGINAL, picture] and the
     * picture's index is 1.
     */
    private val items: List<BackgroundItem> = app.assets.open(LIST_PATH).reader().use {
        Gson().fromJson(it, Array<BackgroundItem>::class.java).toList()
    }.filter { isRemoveBackgroundItemAvailable || it.kind != KIND_TRANSPARENT }

    /**
     * Null until a choice is made. Until then the id getter returns null and both checks return
     * false.
     */
    private var selected: BackgroundItem? = null
    private val categoryViewState = MutableLiveData<BackgroundCategoryViewState>()
    private val backgroundViewState = MutableLiveData<BackgroundItem>()
    private val loadViewState = MutableLiveData<BackgroundLoadViewState>()
    /**
     * LiveData hands its last value to each new observer, so a new observer would see true again
     * until onGalleryOpened sets it to false.
     */
    private val openGallery = MutableLiveData<Boolean?>()
    /**
     * A StateFlow drops a value equal to its current one, so collectors hear only real changes of
     * the pro flag.
     */
    private val selectedItemPro = MutableStateFlow(false)

    /**
     * If neither lookup finds an item, nothing is chosen and every output stays empty.
     */
    init {
        // A link's id (or "-1": none given) picks the item; else the first picture.
        (items.firstOrNull { it.backgroundId == savedState.backgroundId }
            ?: items.firstOrNull { it.imagePath != null })?.let { selectBackgroundItem(it) }
    }

    fun getBackgroundCategoryViewStateLiveData(): LiveData<BackgroundCategoryViewState> = categoryViewState
    fun getBackgroundViewStateLiveData(): LiveData<BackgroundItem> = backgroundViewState
    fun getBackgroundLoadViewStateLiveData(): LiveData<BackgroundLoadViewState> = loadViewState
    fun getOpenGalleryLiveData(): LiveData<Boolean?> = openGallery
    fun getSelectedItemProFlow(): StateFlow<Boolean> = selectedItemPro

    fun getSelectedBackgroundId() = selected?.backgroundId
    fun isSelectedItemPro() = selected?.pro == true
    fun isColorItemSelected() = selected?.color != null

    fun selectBackgroundItem(item: BackgroundItem) {
        // A gallery tap leaves the current choice as it is.
        if (item.kind == KIND_GALLERY) {
            openGallery.value = true
            return
        }
        select(
            item, when {
                item.kind == KIND_TRANSPARENT -> BackgroundLoadResult.Transparent(item)
                item.kind == KIND_ORIGINAL -> BackgroundLoadResult.None(item)
                else -> BackgroundLoadResult.Asset(item)
            }
        )
    }

    fun onGalleryOpened() {
        openGallery.value = false
    }

    /** The picture picked from the gallery (cropped by the host) becomes the background. */
    fun setCroppedBitmap(bitmap: Bitmap?) {
        // A null picture, as when picking is given up, keeps the previous choice.
        bitmap ?: return
        // first throws NoSuchElementException when the list holds no GALLERY item.
        select(items.first { it.kind == KIND_GALLERY }, BackgroundLoadResult.Gallery(null, bitmap))
    }

    private fun select(item: BackgroundItem, loadResult: BackgroundLoadResult) {
        // selected is set before the updates below, so observers that call the getters see the new
        // item. LiveData.value must be set on the main thread.
        selected = item
        // indexOf uses data-class equality, so when two items are equal the first one is marked.
        categoryViewState.value = BackgroundCategoryViewState(items, items.indexOf(item))
        backgroundViewState.value = item
        selectedItemPro.value = item.pro
        loadViewState.value = BackgroundLoadViewState(BackgroundItemLoadState(BackgroundItemData(item), loadResult))
    }

    companion object {
        const val LIST_PATH = "segmentationuilib/backgrounds.json"
        const val KIND_ORIGINAL = "ORIGINAL"
        const val KIND_TRANSPARENT = "TRANSPARENT"
        const val KIND_GALLERY = "GALLERY"
    }
}

class ImageBackgroundViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val savedState: SegmentationFragmentSavedState,
    private val isRemoveBackgroundItemAvailable: Boolean,
    private val app: Application
) : ViewModelProvider.Factory {
    /**
     * modelClass is not consulted, so this factory builds only ImageBackgroundViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ImageBackgroundViewModel(segmentationLoader, savedState, isRemoveBackgroundItemAvailable, app) as T
}
