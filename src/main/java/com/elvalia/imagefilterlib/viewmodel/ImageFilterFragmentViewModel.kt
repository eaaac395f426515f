/*
 * Runs an image-editing screen: it takes a source bitmap, or reloads one from a cached file,
 * builds a thumbnail, and then subscribes to four view-state providers for the filter, glitch,
 * overlay and adjust tabs. Each provider emission is republished through its own LiveData. Except
 * on Idle, it is also turned into one FilterScreenState, whose snapshot merges the last recorded
 * item state of every tab. Idle emissions are answered by feeding the provider its saved preset,
 * plus the current bitmap for three of them, so the bitmap state must be set before the
 * subscriptions start. UI calls are forwarded to the matching provider, and the recorded item
 * states can be turned back into a PresetFilterConfig.
 */
package com.elvalia.imagefilterlib.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.createFileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.FilterType
import com.elvalia.imagefilterlib.FilterScreenState
import com.elvalia.imagefilterlib.FilterStateSnapshot
import com.elvalia.imagefilterlib.ImageFilterFragmentSavedState
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagefilterlib.BitmapState
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.adjust.AdjustViewStateDataProvider
import com.elvalia.imagefilterlib.ui.filter.FilterViewStateDataProvider
import com.elvalia.imagefilterlib.ui.glitch.GlitchViewStateDataProvider
import com.elvalia.imagefilterlib.ui.overlay.OverlayViewStateDataProvider
import adjuststate.AdjustViewState
import adjustload.AdjustLoadState
import filterload.FilterLoadState
import glitchload.GlitchLoadState
import overlayload.OverlayLoadState
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import filterstate.FilterViewState
import glitchstate.GlitchViewState
import glitchstate.GlitchItemViewState
import overlaystate.OverlayViewState
import overlaystate.OverlayItemViewState
import filterstate.FilterItemViewState
import extensions.plusAssign
import extensions.safeDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel that holds all data providers and the current screen state.
 */
class ImageFilterFragmentViewModel(app: Application) : AndroidViewModel(app) {
    //region Fields
    private val disposables = CompositeDisposable()
    /**
     * Created on first use, which happens only in saveInitialBitmapToFile when a usable bitmap is
     * passed to initialize.
     */
    private val bitmapSaver: BitmapSaver by lazy { BitmapSaver(app) }
    /**
     * Assigned in initialize before any provider subscription exists. The Idle branches read its
     * presetFilterConfig, and saveInitialBitmapToFile writes cacheFilePath into this same object
     * once the save completes.
     */
    private lateinit var imageFilterFragmentSavedState: ImageFilterFragmentSavedState
    /**
     * Built eagerly and handed to three of the providers; destroyed in onCleared after those
     * providers are released.
     */
    private val fileBox: FileBox = createFileBox(app, FileBoxConfig.createDefault())
    private var filterTabConfig: FilterTabConfig = FilterTabConfig.create()
    /**
     * Last selected filter item from a non-Idle filter state; null until such a state arrives.
     * Read by buildFilterStateSnapshot and createFilterPreset.
     */
    private var filterItemState: FilterItemViewState? = null
    /**
     * Same role for the glitch tab, read by buildFilterStateSnapshot and createGlitchPreset.
     */
    private var glitchItemState: GlitchItemViewState? = null
    /**
     * Same role for the overlay tab, read by buildFilterStateSnapshot and createOverlayPreset.
     */
    private var overlayItemState: OverlayItemViewState? = null
    /**
     * Full adjust item list from the last non-Idle adjust state. It starts empty, so snapshots and
     * presets carry no adjust entries before then.
     */
    private var adjustItems: List<AdjustItemViewState> = ArrayList()
    //endregion

    //region Data Providers
    private val imageFilterDataProvider = ImageFilterDataProvider(app.applicationContext)
    /**
     * Lazy, so the provider is created on first access. That is usually in loadViewStates, but any
     * forwarding method or onCleared also creates it.
     */
    private val filterViewStateProvider: FilterViewStateDataProvider by lazy {
        FilterViewStateDataProvider(
            app.applicationContext,
            imageFilterDataProvider,
            fileBox
        )
    }

    /**
     * Receives every filter emission unchanged, Idle included, before any screen state is derived
     * from it.
     */
    private val filterViewStates = MutableLiveData<FilterViewState>()

    private val glitchViewStateProvider: GlitchViewStateDataProvider by lazy {
        GlitchViewStateDataProvider(
            app.applicationContext,
            imageFilterDataProvider,
            fileBox
        )
    }

    private val glitchViewStates = MutableLiveData<GlitchViewState>()

    private val overlayViewStateProvider: OverlayViewStateDataProvider by lazy {
        OverlayViewStateDataProvider(
            app.applicationContext,
            imageFilterDataProvider,
            fileBox
        )
    }

    private val overlayViewStates = MutableLiveData<OverlayViewState>()

    /**
     * Unlike the other three providers, it is built from the shared data provider alone and is
     * never handed a bitmap here.
     */
    private val adjustViewStateProvider: AdjustViewStateDataProvider by lazy {
        AdjustViewStateDataProvider(imageFilterDataProvider)
    }

    private val adjustViewStates = MutableLiveData<AdjustViewState>()
    //endregion

    //region State data
    private val screenState = MutableLiveData<FilterScreenState>().apply {
        // Seeded with a value so that clearFilterSelection has a state to copy before any provider
        // has emitted.
        value = FilterScreenState.create()
    }

    private val bitmapStateData = MutableLiveData<BitmapState>().apply {
        // Stays Loading until the coroutine in initialize sets Created or Empty.
        value = BitmapState.Loading
    }

    /**
     * Read-only view of bitmapStateData; the Idle handlers read its current value to pass the
     * bitmap on to providers.
     */
    private val bitmapStates: LiveData<BitmapState> = bitmapStateData
    //endregion

    //region Getters
    fun getFilterStatesLive(): LiveData<FilterViewState> = filterViewStates
    fun getGlitchStatesLive(): LiveData<GlitchViewState> = glitchViewStates
    fun getOverlayStatesLive(): LiveData<OverlayViewState> = overlayViewStates
    fun getAdjustStatesLive(): LiveData<AdjustViewState> = adjustViewStates

    fun getBitmapStateLive(): LiveData<BitmapState> = bitmapStates
    fun getScreenStateLive(): LiveData<FilterScreenState> = screenState
    /**
     * Exposes the data provider's flow directly; its values come entirely from that provider.
     */
    fun getProgressFlow(): StateFlow<Int> = imageFilterDataProvider.proCountFlow

    //endregion

    //region Initialization

    fun initialize(
        bitmap: Bitmap?,
        savedState: ImageFilterFragmentSavedState,
    ) {
        imageFilterFragmentSavedState = savedState
        // viewModelScope runs on the main thread, so LiveData values are set directly here, while
        // thumbnail work and decoding move to Dispatchers.Default.
        viewModelScope.launch {
            // A recycled bitmap is treated like a missing one and sends control to the cache-file
            // path instead.
            if (bitmap != null && !bitmap.isRecycled) {
                val small = withContext(Dispatchers.Default) {
                    createThumbnail(bitmap)
                }
                // Set before loadViewStates, so that a provider's first Idle emission finds the
                // bitmap in bitmapStateData.
                bitmapStateData.value = BitmapState.Created(bitmap, small)
                // Runs asynchronously. loadViewStates does not wait for it, and cacheFilePath
                // changes only if the save succeeds.
                bitmap.saveInitialBitmapToFile(savedState)
                loadViewStates()
            } else {
                // With no usable bitmap, the image is restored from the cache file recorded
                // earlier. A missing or empty path, or a failed decode, ends in BitmapState.Error
                // and the providers are never subscribed.
                val cacheFilePath = savedState.cacheFilePath
                // A null path and an empty path both take the else branch.
                if (cacheFilePath.isNullOrEmpty().not()) {
                    val res = withContext(Dispatchers.Default) {
                        // decodeFile returns null when the file is absent or cannot be decoded,
                        // which the check below turns into Empty.
                        BitmapFactory.decodeFile(savedState.cacheFilePath)
                    }
                    if (res == null || res.isRecycled) {
                        // No subscriptions are made on this path, so the tab LiveData never
                        // receive a value.
                        bitmapStateData.value = BitmapState.Empty
                    } else {
                        val small = withContext(Dispatchers.Default) {
                            createThumbnail(res)
                        }
                        bitmapStateData.value = BitmapState.Created(res, small)
                        loadViewStates()
                    }
                } else {
                    // Same outcome as a failed decode: Empty, with no subscriptions.
                    bitmapStateData.value = BitmapState.Empty
                }
            }
        }
    }

    /**
     * Each provider's work is subscribed on the io scheduler and delivered on the main thread,
     * which the handlers need because they set LiveData values synchronously. All four disposables
     * end in onCleared, and a second call would subscribe a second time.
     */
    private fun loadViewStates() {
        disposables += filterViewStateProvider.observeViewStates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onFilterItemStateReceived(it)
            }
        disposables += glitchViewStateProvider.observeViewStates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onGlitchItemStateReceived(it)
            }
        disposables += overlayViewStateProvider.observeViewStates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onOverlayItemStateReceived(it)
            }
        disposables += adjustViewStateProvider.observeViewStates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onAdjustItemStateReceived(it)
            }
    }

    /**
     * Publishes the raw state first, then maps its load state to a screen state; the other three
     * handlers follow the same shape.
     */
    private fun onFilterItemStateReceived(value: FilterViewState) {
        // Published before the branch, so tab observers get Idle states too, even though no screen
        // state follows them.
        filterViewStates.value = value
        when (val appliedValue = value.loadState) {
            is FilterLoadState.Empty -> {
                // The selection is stored before the snapshot is built, so the new
                // FilterScreenState already carries it.
                filterItemState = value.selectedItemViewState
                // Empty is reported as Applied(false), with size progress and snapshot filled in
                // as in the other cases.
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.Applied(
                            false
                        ),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is FilterLoadState.Failed -> {
                filterItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.Failed(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is FilterLoadState.Loading -> {
                filterItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.Loading,
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is FilterLoadState.Success -> {
                filterItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.Applied(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            // Idle produces no screen state. Instead, the provider is given the saved filter
            // preset and the bitmap from the current bitmap state, or null if no state is set.
            FilterLoadState.Idle -> {
                filterViewStateProvider.setPreset(
                    imageFilterFragmentSavedState.presetFilterConfig.filterPreset
                )
                filterViewStateProvider.setBitmap(getBitmapStateLive().value?.getBitmap())
            }
        }
    }

    /**
     * Same flow as onFilterItemStateReceived, mapped onto the glitch variants of FilterType.
     */
    private fun onGlitchItemStateReceived(value: GlitchViewState) {
        glitchViewStates.value = value
        when (val appliedValue = value.loadState) {
            is GlitchLoadState.Empty -> {
                // As with filters, the selection is recorded before buildFilterStateSnapshot reads
                // it.
                glitchItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.GlitchApplied(
                            false
                        ),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is GlitchLoadState.Failed -> {
                glitchItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.GlitchFailed(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is GlitchLoadState.Loading -> {
                glitchItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.GlitchLoading,
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is GlitchLoadState.Success -> {
                glitchItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.GlitchApplied(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            // The glitch preset and the current bitmap go to the provider, and screenState is left
            // unchanged.
            GlitchLoadState.Idle -> {
                glitchViewStateProvider.setPreset(
                    imageFilterFragmentSavedState.presetFilterConfig.glitchPreset
                )
                glitchViewStateProvider.setBitmap(getBitmapStateLive().value?.getBitmap())
            }
        }
    }

    /**
     * Same flow for the overlay tab, with each load state mapped to an overlay variant of
     * FilterType as written below.
     */
    private fun onOverlayItemStateReceived(value: OverlayViewState) {
        overlayViewStates.value = value
        when (val appliedValue = value.loadState) {
            is OverlayLoadState.Empty -> {
                overlayItemState = value.selectedItemViewState
                // Empty is reported as OverlayToggle(false).
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.OverlayToggle(
                            false
                        ),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is OverlayLoadState.Failed -> {
                overlayItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.OverlayFlag(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is OverlayLoadState.Loading -> {
                overlayItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.OverlayOffset,
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is OverlayLoadState.Success -> {
                overlayItemState = value.selectedItemViewState
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.OverlayToggle(appliedValue.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            // The overlay preset and the current bitmap go to the provider, and screenState is
            // left unchanged.
            OverlayLoadState.Idle -> {
                overlayViewStateProvider.setPreset(
                    imageFilterFragmentSavedState.presetFilterConfig.overlayPreset
                )
                overlayViewStateProvider.setBitmap(getBitmapStateLive().value?.getBitmap())
            }
        }
    }

    /**
     * The adjust tab has no Empty state. Every non-Idle branch replaces the whole adjustItems list
     * rather than a single selection.
     */
    private fun onAdjustItemStateReceived(value: AdjustViewState) {
        adjustViewStates.value = value
        when (val loadState = value.loadState) {
            is AdjustLoadState.Failed -> {
                adjustItems = value.adjustItemViewStates
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.AdjustApplied(
                            loadState.value,
                            false
                        ),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is AdjustLoadState.Loading -> {
                // Loading passes the filterId and value being adjusted through to the screen
                // state.
                adjustItems = value.adjustItemViewStates
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.AdjustLoading(loadState.filterId, loadState.value),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            is AdjustLoadState.Success -> {
                adjustItems = value.adjustItemViewStates
                screenState.value =
                    FilterScreenState(
                        filterType = FilterType.AdjustApplied(
                            loadState.filterId,
                            loadState.value
                        ),
                        sizeProgress = value.sizeProgress,
                        filterStateSnapshot = buildFilterStateSnapshot()
                    )
            }

            // The adjust provider receives only the saved preset list, with no bitmap.
            AdjustLoadState.Idle -> {
                adjustViewStateProvider.setPresetList(
                    imageFilterFragmentSavedState.presetFilterConfig.adjustPresetList
                )
            }
        }
    }

    /**
     * Reads all four recorded item fields together, so a snapshot built after any tab's event
     * reflects the latest recorded state of every tab. Each caller shown runs on the main thread
     * through the handlers.
     */
    @Synchronized
    private fun buildFilterStateSnapshot(): FilterStateSnapshot {
        return FilterStateSnapshot(
            filterItemState,
            glitchItemState,
            overlayItemState,
            adjustItems
        )
    }

    // Stores the path of the saved copy so the image can be restored later.
    private fun Bitmap.saveInitialBitmapToFile(
        filterStateDataParams: ImageFilterFragmentSavedState,
    ) {
        // Asks for JPG output into the directory named by R.string.directory. The save runs on io
        // and its result is handled on the main thread.
        disposables += bitmapSaver
            .saveBitmap(BitmapSaveRequest(this, ImageFileExtension.JPG, R.string.directory))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A failed result or an error callback leaves cacheFilePath as it was.
                if (it.isSuccess()) {
                    // Written into the saved-state object that initialize reads, so a later
                    // initialize without a bitmap can decode from this path.
                    filterStateDataParams.cacheFilePath = it.data?.path
                }
            }, {})
    }

    //endregion

    //region Data Updates
    fun updateFilterItem(filterItemViewState: FilterItemViewState) {
        // Nothing is returned; any effect comes back through the provider's stream and
        // onFilterItemStateReceived.
        filterViewStateProvider.updateItem(filterItemViewState = filterItemViewState)
    }

    fun updateGlitchItem(glitchItemViewState: GlitchItemViewState) {
        glitchViewStateProvider.updateItem(glitchItemViewState = glitchItemViewState)
    }

    fun updateOverlayItem(overlayItemViewState: OverlayItemViewState) {
        overlayViewStateProvider.updateItem(overlayItemViewState = overlayItemViewState)
    }

    fun updateAdjustItem(adjustItemViewState: AdjustItemViewState) {
        adjustViewStateProvider.updateItem(adjustItemViewState = adjustItemViewState)
    }
    //endregion

    //region Item Selection
    fun selectFilterItem(filterItemViewState: FilterItemViewState) {
        // As with updates, the outcome of a selection reaches this class only through the
        // provider's next emission.
        filterViewStateProvider.selectItem(filterItemViewState)
    }

    fun selectGlitchItem(glitchItemViewState: GlitchItemViewState) {
        glitchViewStateProvider.selectItem(glitchItemViewState)
    }

    fun selectOverlayItem(overlayItemViewState: OverlayItemViewState) {
        overlayViewStateProvider.selectItem(overlayItemViewState)
    }

    fun selectAdjustItem(adjustItemViewState: AdjustItemViewState) {
        adjustViewStateProvider.selectItem(adjustItemViewState)
    }
    //endregion

    //region Screen State
    fun clearFilterSelection() {
        // Only the filter type changes to Empty; size progress and snapshot are kept. A null
        // current value would stay null.
        val currentState = screenState.value
        screenState.value = currentState?.copy(
            filterType = FilterType.Empty
        )
    }

    fun clearFilterItemSelection() {
        // Unlike clearFilterSelection, this goes through the provider, so screenState changes only
        // if the provider emits again.
        filterViewStateProvider.clearSelection()
    }

    fun clearGlitchSelection() {
        glitchViewStateProvider.clearSelection()
    }

    fun clearOverlaySelection() {
        overlayViewStateProvider.clearSelection()
    }

    fun releaseFilterItems() {
        filterViewStateProvider.releaseItems()
    }

    fun releaseGlitchItems() {
        glitchViewStateProvider.releaseItems()
    }

    fun releaseOverlayItems() {
        overlayViewStateProvider.releaseItems()
    }
    //endregion

    /** The shown tab changed: the screen state is given again, for the new tab's controls. */
    fun onFilterTabChanged() {
        // LiveData notifies active observers on every setValue, even with the same object, so
        // observers run again for the current state.
        screenState.value = screenState.value
    }

    //region Configuration
    fun setFilterTabConfig(config: FilterTabConfig) {
        filterTabConfig = config
    }

    /**
     * Center-crops the largest square and scales it down to at most 150 px per side; smaller
     * images are never scaled up. A null input gives null.
     */
    private fun createThumbnail(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val matrix = Matrix()

        val previewSize = 150F
        val previewSizeX = bitmap.width.toFloat()
        val previewSizeY = bitmap.height.toFloat()
        // The shorter side sets the edge of the square taken from the middle.
        val cropSize = Math.min(previewSizeX, previewSizeY)

        // A negative offset centers the square along the longer axis. For 400x300, cropSize is
        // 300, translateX is -50 and translateY is 0.
        val translateX = (cropSize - bitmap.width) / 2.0f
        val translateY = (cropSize - bitmap.height) / 2.0f
        matrix.setTranslate(translateX, translateY)

        // For 400x300, ratio is 150/300 = 0.5. For 100x80 it would be 1.875, capped to 1 so the
        // crop keeps its 80 px.
        val ratio: Float = previewSize / cropSize
        val maxRatio: Float = ratio.coerceAtMost(1f)
        // postScale applies after the translation, so offsets are in source pixels. In the 400x300
        // case, source x=50 maps to 0 and x=350 maps to 150.
        matrix.postScale(maxRatio, maxRatio)

        // Side is min(cropSize, 150): 150 for 400x300, 80 for 100x80. Pixels outside the square
        // fall off the canvas.
        val output = Bitmap.createBitmap(
            Math.min(cropSize, previewSize).toInt(),
            Math.min(cropSize, previewSize).toInt(),
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap, matrix, null)

        return output
    }
    //endregion

    //region Preset Filter Config
    fun createPresetFilterConfig(): PresetFilterConfig {
        // Built from the item states last reported by the providers, not from the last UI request.
        // A tab with no recorded selection gives a null preset.
        return PresetFilterConfig(
            createFilterPreset(),
            createGlitchPreset(),
            createOverlayPreset(),
            createAdjustPresetList()
        )
    }

    private fun createFilterPreset(): PresetFilter? {
        // null when no non-Idle filter state has been received yet.
        val filterViewStateData = filterItemState ?: return null
        return PresetFilter(
            filterId = filterViewStateData.filterData.filterId,
            filterValue = filterViewStateData.filterValue
        )
    }

    private fun createGlitchPreset(): PresetFilter? {
        val glitchViewStateData = glitchItemState ?: return null
        return PresetFilter(
            filterId = glitchViewStateData.filterData.filterId,
            filterValue = glitchViewStateData.filterValue
        )
    }

    private fun createOverlayPreset(): PresetFilter? {
        val overlayViewStateData = overlayItemState ?: return null
        return PresetFilter(
            filterId = overlayViewStateData.filterData.filterId,
            filterValue = overlayViewStateData.filterValue
        )
    }

    private fun createAdjustPresetList(): List<PresetFilter> {
        // One preset per adjust item, in the order of adjustItems; empty before any adjust state
        // arrives.
        val presetList: MutableList<PresetFilter> = ArrayList()
        for (adjustPreset in adjustItems) {
            presetList.add(
                PresetFilter(
                    filterId = adjustPreset.filterData.filterId,
                    filterValue = adjustPreset.filterValue
                )
            )
        }
        return presetList
    }
    //endregion

    //region Cleanup
    override fun onCleared() {
        // Providers are released before imageFilterDataProvider is disposed and fileBox is
        // destroyed, since they were built from both. Reading a lazy provider here creates it if
        // it was never used.
        filterViewStateProvider.release()
        glitchViewStateProvider.release()
        overlayViewStateProvider.release()
        adjustViewStateProvider.release()
        imageFilterDataProvider.dispose()
        // Disposes the four subscriptions and any pending save, so their callbacks stop after
        // this.
        disposables.safeDispose()
        fileBox.destroy()
        super.onCleared()
    }
    //endregion
}
