/*
 * Loads a starting bitmap for the magic-image screen, builds the selectable item list from the
 * database and starts downloads when an item is picked. The init block first fills
 * initialBitmapState from a cached file or by decoding and caching the original. The item list
 * waits on that state, so it is built only after the bitmap is ready or its decode has failed.
 * Picking an item updates the selection flags, cancels the repository's current download and
 * streams DownloadState values into LiveData, carrying over the current downloadFlag. Every Rx
 * subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package com.elvalia.magiclib.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.android_core.data.Status
import com.elvalia.magiclib.R
import com.elvalia.magiclib.downloader.MagicDownloaderRepository
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.downloader.client.MagicDownloaderClient
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import com.elvalia.magiclib.magiclibdata.data.model.ProType
import com.elvalia.magiclib.ui.magic.ItemViewState
import com.elvalia.magiclib.ui.magic.MagicFragmentViewState
import com.elvalia.magiclib.ui.magic.MagicImageFragmentSavedState
import com.elvalia.magiclib.ui.magic.MagicItemViewState
import com.elvalia.magiclib.ui.magic.NoneItemViewState
import extensions.disposeSafely
import extensions.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localdata.MagicLocalDataSource
import magicdata.MagicDatabase
import resource.Resource
import util.decodeSampledFile

class MagicImageViewModel(val app: Application, private val savedState: MagicImageFragmentSavedState, deepLinkItemId: String?) : AndroidViewModel(app) {

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val viewStateLiveData = MutableLiveData<MagicFragmentViewState>()

    private val downloadStateLiveData = MutableLiveData<DownloadState>()

    private val magicDataLoader = MagicDatabase.getInstance(app)
    private val downloaderClient = MagicDownloaderClient(app)
    private val localDataSource = MagicLocalDataSource(app, savedState.cachePrefix)
    /**
     * Only modPosition 1 turns into the "pro" source in selectMagicItem; any other value sends an
     * empty string.
     */
    private val paywallMode = savedState.modPosition

    private val repository = MagicDownloaderRepository(
        magicDownloaderClient = downloaderClient, magicLocalDataSource = localDataSource
    )

    /**
     * Empty until a Downloaded state arrives, then set to that state's itemId and passed as
     * selectedStyle to the next download request.
     */
    private var selectedItemId: String = ""

    /**
     * Lazy, so the saver is created only on the first call to saveInitialBitmapToFile.
     */
    val bitmapSaver by lazy {
        BitmapSaver(app)
    }

    /**
     * Stays Empty until the init coroutine emits; on a failed decode it becomes Loading, not
     * Empty, so the waiting list builder is not blocked.
     */
    private val initialBitmapState = MutableStateFlow<MagicImageResult>(MagicImageResult.Empty)
    val initialBitmapFlow = initialBitmapState.asStateFlow()

    private val proItemCountState = MutableStateFlow(0)
    val proItemCountFlow = proItemCountState.asStateFlow()

    var proType: ProType = ProType.PAYWALL
        private set

    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Prefer the cached copy; otherwise load the original and cache it
                val cached = savedState.cacheFilePath?.let { path ->
                    if (path.isNotEmpty() && File(path).exists()) BitmapFactory.decodeFile(path) else null
                }
                // A recycled bitmap cannot be drawn, so it is treated like a cache miss and the
                // original is decoded again.
                if (cached != null && !cached.isRecycled) {
                    initialBitmapState.emit(MagicImageResult.Created(cached))
                    return@withContext
                }

                // Decodes savedState.filePath, passing savedState.maxSize to decodeSampledFile.
                val loaded = decodeSampledFile(savedState.filePath, savedState.maxSize)
                if (loaded == null || loaded.isRecycled) {
                    initialBitmapState.emit(MagicImageResult.Loading)
                    return@withContext
                }

                // Suspends until the saver reports; a null path leaves cacheFilePath unchanged, so
                // the next instance decodes the original again.
                val path = saveInitialBitmapToFile(loaded)
                if (path != null) {
                    savedState.cacheFilePath = path
                }
                initialBitmapState.emit(MagicImageResult.Created(loaded))
            }
        }
        // Every emission from getItems rebuilds the whole list; the results are observed on the
        // main thread because they write proType and LiveData.
        disposables += magicDataLoader.getItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.data?.proType?.let { responseProType -> proType = responseProType }
                viewModelScope.launch {
                    // The list is built once the initial bitmap is ready or its decode has failed
                    initialBitmapState.filter { it !is MagicImageResult.Empty }.first()
                    // deepLinkItemId marks the matching magic item as selected when the list is
                    // built.
                    val itemViewStateList = createViewStateList(it, deepLinkItemId)
                    viewStateLiveData.value = MagicFragmentViewState(it.status, itemViewStateList)
                    // A saved selection is re-applied only when the database result is SUCCESS,
                    // not while loading or on error.
                    if (it.status == Status.SUCCESS) {
                        restoreSelection(savedState, itemViewStateList)
                    }
                }
            }
    }

    override fun onCleared() {
        // Also ends any running download and bitmap-save subscriptions, since those were added to
        // the same container.
        disposables.disposeSafely()
        super.onCleared()
    }

    fun getViewStateLiveData(): LiveData<MagicFragmentViewState> = viewStateLiveData

    fun getDownloadStateLiveData(): LiveData<DownloadState> = downloadStateLiveData

    /**
     * Returns null until the first list is built, and otherwise the first item whose selected flag
     * is set.
     */
    val selectedItem: ItemViewState?
        get() = viewStateLiveData.value?.itemViewStateList?.firstOrNull { it.selected }

    private fun restoreSelection(state: MagicImageFragmentSavedState, list: List<ItemViewState>) {
        // With no saved styleId there is nothing to restore, so the None item keeps its initial
        // selection.
        val selectedStyleId = state.styleId ?: return
        val selectedIndex = list.indexOfFirst {
            it.styleId == selectedStyleId
        }
        val itemViewState = list.getOrNull(selectedIndex)
        // Locked magic items are not selected again, so the user does not get back a paid style by
        // restoring state; other item types are always restored.
        if (selectedIndex != -1 && itemViewState != null) {
            if (itemViewState is MagicItemViewState) {
                if (!itemViewState.isLocked(app.applicationContext)) {
                    selectMagicItem(itemViewState, true, paywallMode)
                }
            } else {
                selectMagicItem(itemViewState, true, paywallMode)
            }
        }
    }

    /**
     * Returns "unknown" when no item is selected or the list does not exist yet.
     */
    fun getSelectedItemId() = selectedItem?.styleId ?: "unknown"

    val currentViewState: MagicFragmentViewState?
        get() = viewStateLiveData.value

    fun selectMagicItem(itemViewState: ItemViewState, scrollToPosition: Boolean, modPosition: Int) {
        // The selection flags change first, so the UI shows the new item even before its download
        // starts.
        updateSelection(itemViewState, scrollToPosition)
        repository.cancelDownload()
        // For example, modPosition 1 gives "pro" and modPosition 0 gives "".
        val paywallFlag = if (modPosition == 1) "pro" else ""
        when (itemViewState) {
            is NoneItemViewState -> {
                // Choosing None starts no download and resets the state to Empty with downloadFlag
                // false.
                downloadStateLiveData.value = DownloadState.Empty(false)
            }

            is MagicItemViewState -> {
                disposables += repository.downloadMagicItem(
                    bitmap = initialBitmapState.value.toBitmap(),
                    magicItem = itemViewState.magicItem,
                    source = paywallFlag,
                    selectedStyle = selectedItemId
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { downloadState ->
                        if (downloadState is DownloadState.Downloaded) selectedItemId = downloadState.itemId
                        // Keeps the editor flag across state changes: if the current flag is true
                        // and a Loading state arrives, Loading is stored with downloadFlag true.
                        // With no earlier state, the incoming one is used as it is.
                        val newDownloadState = downloadStateLiveData.value?.let { currentDownloadState ->
                            when (downloadState) {
                                is DownloadState.Downloaded -> downloadState.copy(downloadFlag = currentDownloadState.downloadFlag)
                                is DownloadState.Empty -> downloadState.copy(downloadFlag = currentDownloadState.downloadFlag)
                                is DownloadState.Error -> downloadState.copy(downloadFlag = currentDownloadState.downloadFlag)
                                is DownloadState.Loading -> downloadState.copy(downloadFlag = currentDownloadState.downloadFlag)
                            }
                        } ?: downloadState
                        downloadStateLiveData.value = newDownloadState
                    }
            }
        }
    }

    /**
     * A null or unknown styleId is ignored. The list is not scrolled here, unlike during
     * restoration.
     */
    fun selectItemById(styleId: String?) {
        if (styleId == null) return
        val itemViewState = currentViewState?.itemViewStateList?.firstOrNull {
            it.styleId == styleId
        }
        itemViewState?.let { selectMagicItem(it, false, paywallMode) }
    }

    /**
     * Re-runs selection for the current item, which cancels and restarts its download.
     */
    fun reselectCurrentItem() {
        selectedItem?.let { selectMagicItem(it, false, paywallMode) }
    }

    fun setDownloadFlag(isEditorOpened: Boolean) {
        // Only the flag changes, and the state type stays the same; when no state exists yet, the
        // value stays null.
        downloadStateLiveData.value = when (val value = downloadStateLiveData.value) {
            is DownloadState.Downloaded -> value.copy(downloadFlag = isEditorOpened)
            is DownloadState.Empty -> value.copy(downloadFlag = isEditorOpened)
            is DownloadState.Error -> value.copy(downloadFlag = isEditorOpened)
            is DownloadState.Loading -> value.copy(downloadFlag = isEditorOpened)
            null -> null
        }
    }

    private fun updateSelection(itemViewState: ItemViewState, scrollToPosition: Boolean) {
        currentViewState?.let { currentViewState ->
            var selectedItemIndex = -1
            // Each item's flag is rewritten in place, so at most the items matching styleId stay
            // selected; selectedItemIndex ends as the last match, or -1 if none matches.
            currentViewState.itemViewStateList.forEachIndexed { index, viewState ->
                viewState.selected = viewState.styleId == itemViewState.styleId
                if (viewState.selected) {
                    selectedItemIndex = index
                }
            }
            // A new state object is posted so LiveData observers receive the new index and scroll
            // request, even though the list instance is the same.
            viewStateLiveData.value = currentViewState.copy(
                itemViewStateList = currentViewState.itemViewStateList, selectedItemIndex = selectedItemIndex, scrollToPosition = scrollToPosition
            )
        }
    }

    private fun createViewStateList(magicResponseResource: Resource<MagicResponse?>, deepLinkItemId: String?): List<ItemViewState> {
        val itemViewStateList = ArrayList<ItemViewState>()
        // The None item is always at index 0 and starts selected; it shows the cached file path if
        // one was saved.
        val noneItemViewState = NoneItemViewState(savedState.cacheFilePath, selected = true)
        itemViewStateList.add(noneItemViewState)
        var proItemCount = 0
        // A null response or a null item list gives a list that holds just the None item, and a
        // pro count of 0.
        magicResponseResource.data?.magicItems?.forEach {
            // Only an explicit true counts; a null pro value is treated as a regular item.
            if (it.pro == true) {
                proItemCount++
            }
            itemViewStateList.add(MagicItemViewState(it, it.styleId == deepLinkItemId, false))
        }
        // The emit runs in a coroutine because this function is not suspending.
        viewModelScope.launch {
            proItemCountState.emit(proItemCount)
        }
        return itemViewStateList
    }

    /**
     * Turns the Rx save into a suspend call: it resumes with the saved file's path on success, and
     * with null on an error result or a thrown error.
     */
    private suspend fun saveInitialBitmapToFile(bitmap: Bitmap): String? = suspendCoroutine { cont ->
        disposables += bitmapSaver.saveBitmap(
            BitmapSaveRequest(
                bitmap = bitmap, imageFileExtension = ImageFileExtension.JPG, directory = R.string.directory
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isSuccess()) {
                    // The isActive check avoids resuming a continuation whose coroutine has
                    // already been cancelled.
                    if (cont.context.isActive) cont.resume((it.data)?.path)
                } else if (it.isError() && cont.context.isActive) {
                    cont.resume(null)
                }
            }, {
                if (cont.context.isActive) cont.resume(null)
            })
    }
}
