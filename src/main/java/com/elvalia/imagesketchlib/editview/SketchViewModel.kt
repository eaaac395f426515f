/*
 * Holds the state of a sketch editing screen. It loads a source bitmap, downloads background data
 * and a sketch rendering of that bitmap, and exposes the results to the UI as LiveData and a
 * StateFlow. Color, sketch mode and progress selections live in separate MutableLiveData fields.
 * Each change fires sketchRenderEvent, which getSketchViewStateLiveData turns into a newly built
 * SketchViewState. The sketch download waits on sourceBitmapFlow until it holds a bitmap, so
 * setSourceBitmap must supply one before any download proceeds. Rx subscriptions are kept in
 * compositeDisposable and coroutines run in viewModelScope, and onCleared tears them down together
 * with the file box.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.LoadingState
import com.elvalia.filebox.core.createFileBox
import com.elvalia.imagesketchlib.LoadState
import com.elvalia.imagesketchlib.R
import com.elvalia.imagesketchlib.SaveEvent
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchModeChange
import com.elvalia.imagesketchlib.SketchToolState
import com.elvalia.imagesketchlib.background.SingleBackgroundDataDownloader
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadState
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloader
import com.elvalia.imagesketchlib.sketchdownloader.SketchDownloadRequest
import com.elvalia.imagesketchlib.sketchview.SingleBackgroundData
import com.elvalia.imagesketchlib.sketchview.SketchViewState
import com.elvalia.imagesketchlib.util.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import bitmapsaver.BitmapSaveRequest
import bitmapsaver.BitmapSaver
import extensions.addDisposable
import extensions.disposeSafely
import sketchitem.SketchBackgroundItemViewState
import sketchitem.SketchItemViewState

internal class SketchViewModel(
    app: Application,
    private val savedState: SketchEditFragmentSavedState
) : AndroidViewModel(app) {

    /**
     * Collects the Rx subscriptions made here so that onCleared can dispose them in one call.
     */
    private val compositeDisposable = CompositeDisposable()

    val bitmapSaver: BitmapSaver by lazy { BitmapSaver(app) }
    private val fileBox: FileBox = app.createFileBox(config = FileBoxConfig.Default)
    private val backgroundDownloader = SingleBackgroundDataDownloader(fileBox)

    private val selectedBackgroundItem: MutableLiveData<SketchBackgroundItemViewState> =
        MutableLiveData()

    private val backgroundItem: MutableLiveData<SketchBackgroundItemViewState> = MutableLiveData()

    private val sketchLoadResult: MutableLiveData<SingleBackgroundData> = MutableLiveData()

    private val selectedSketchMode: MutableLiveData<SketchModeChange> =
        MutableLiveData()

    private val selectedColor: MutableLiveData<SketchColorItemViewState> = MutableLiveData()

    private val sketchViewState: MutableLiveData<SketchViewState> = MutableLiveData()

    /**
     * Starts true so the first render treats the options as changed. selectColor, selectSketchMode
     * and a bitmap restored from file set it true again, while updateProgress sets it true only
     * when the progress value differs.
     */
    private val svgRenderingOptionsChanged = MutableLiveData<Boolean>().apply { value = true }

    private val progressViewState: MutableLiveData<ProgressViewState?> = MutableLiveData()

    private val sketchModeState = MutableLiveData<SketchToolState>()

    private val loadingState: MutableLiveData<SaveEvent> = MutableLiveData()

    /**
     * Built from savedState.downloaderState, so the request starts from the downloader state held
     * in the fragment's saved state.
     */
    private val downloadRequest = SketchDownloadRequest(app, savedState.downloaderState)

    private val sketchDownloader = SketchDownloader(app, downloadRequest)

    private val sketchRenderEvent = SingleLiveEvent<Unit>()
    private val messageEvent = SingleLiveEvent<String>()

    /**
     * Starts at Initial, and triggerSketchSvgDownload suspends until this holds a state with a
     * bitmap.
     */
    private val sourceBitmapState = MutableStateFlow<LoadState>(LoadState.Initial)
    val sourceBitmapFlow: StateFlow<LoadState> = sourceBitmapState.asStateFlow()

    init {
        // Each downloader emission rebuilds sketchModeState, pairing the latest download state
        // with the mode selected at that moment.
        val disposable = sketchDownloader.observable.subscribe { downloadState ->

            sketchModeState.value = SketchToolState(
                downloadState,
                getSelectedSketchMode()
            )

            // publish the downloader's message while loading
            if (sketchDownloader.isLoading()) {
                messageEvent.value = sketchDownloader.progress()
            }


            // checks if sketch download is done
            if (sketchDownloader.isDone()) {
                // A finished download fires a render, so getSketchViewStateLiveData rebuilds the
                // view state with the final download state.
                sketchRenderEvent.call()
            }
        }

        compositeDisposable.add(disposable)
    }


    //region Single Background Operations

    fun loadSingleBackgroundData(item: SketchBackgroundItemViewState) {
        // Recorded before the download starts so that later emissions can tell whether this item
        // is still the selected one.
        selectedBackgroundItem.value = item

        val disposable = backgroundDownloader
            .download(item.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { sketchViewState ->
                item.sketchViewState = sketchViewState
                // Every emission is published, including those before completion, so observers see
                // the item's loading state as it changes.
                backgroundItem.value = item

                if (sketchViewState.state is LoadingState.Completed) {
                    // If another background was picked while this one loaded, its completed data
                    // is dropped. For example, selecting id A and then B lets only B's completion
                    // reach sketchLoadResult.
                    if (selectedBackgroundItem.value?.id == item.id) {
                        sketchLoadResult.value = sketchViewState.data
                    }
                }
            }

        compositeDisposable.add(disposable)
    }

    fun onSketchItemSelected(sketchItemViewState: SketchItemViewState) {
        // Item types other than these two are ignored.
        when (sketchItemViewState) {
            is SketchColorItemViewState -> selectColor(sketchItemViewState)
            is SketchBackgroundItemViewState -> loadSingleBackgroundData(sketchItemViewState)
        }
    }

    fun getSelectedBackgroundName(): String? = selectedBackgroundItem.value?.name

    fun getSelectedColor(): SketchColorItemViewState? = selectedColor.value

    //endregion

    //region Bitmap operations
    fun saveInitialBitmapToFile(initialBitmap: Bitmap, fragmentSavedState: SketchEditFragmentSavedState) {
        // Saves the bitmap as a JPG into the directory named by the string resource, working on
        // the IO scheduler.
        val disposable = bitmapSaver.save(
            BitmapSaveRequest(
                initialBitmap,
                ImageFileExtension.JPG,
                R.string.directory
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the path is kept in the fragment's saved state, so
                    // setSourceBitmap can later decode the file when no bitmap is passed. The
                    // error callback does nothing.
                    if (it.isSuccess) {
                        fragmentSavedState.originalBitmapPath = it.data?.path
                    }
                },
                {}
            )

        compositeDisposable.addDisposable(disposable)
    }

    fun setSourceBitmap(bitmap: Bitmap?) {
        // There are three cases. A usable bitmap is published and saved. With no bitmap and no
        // stored path the state becomes Empty. Otherwise the file at the stored path is decoded on
        // the IO dispatcher.
        if (bitmap != null && !bitmap.isRecycled) {
            sourceBitmapState.value = LoadState.Loaded(bitmap)
            saveInitialBitmapToFile(bitmap, savedState)
        } else if (savedState.originalBitmapPath.isNullOrEmpty()) {
            sourceBitmapState.value = LoadState.Empty
        } else {
            viewModelScope.launch {
                val loadedBitmap = withContext(Dispatchers.IO) {
                    BitmapFactory.decodeFile(savedState.originalBitmapPath)
                }
                if (loadedBitmap == null || loadedBitmap.isRecycled) {
                    sourceBitmapState.value = LoadState.Empty
                } else {
                    // Marks the options as changed so that the restored bitmap is rendered again.
                    svgRenderingOptionsChanged.value = true
                    sourceBitmapState.value = LoadState.Loaded(loadedBitmap)
                }
            }
        }
    }
    //endregion

    //region Individual Item Options

    internal fun selectColor(sketchColorItemViewState: SketchColorItemViewState) {
        svgRenderingOptionsChanged.value = true
        selectedColor.value = sketchColorItemViewState
        sketchRenderEvent.call()
    }

    fun selectSketchMode(
        selectedSketchModeState: SketchModeChange
    ) {
        svgRenderingOptionsChanged.value = true
        // Replaces the previous progress state with a new one that carries only the new mode.
        val progressViewState = ProgressViewState()
        progressViewState.sketchMode = selectedSketchModeState.mode
        this.progressViewState.value = progressViewState

        selectedSketchMode.value = selectedSketchModeState

        sketchRenderEvent.call()
    }

    /**
     * Returns SKETCH_NONE when no mode has been selected yet.
     */
    fun getSelectedSketchMode(): SketchMode = selectedSketchMode.value?.mode ?: SketchMode.SKETCH_NONE

    /** The photo has been given a sketch mode other than none. */
    fun isSketchModified(): Boolean = getSelectedSketchMode() != SketchMode.SKETCH_NONE

    /**
     * Unlike isSketchModified, this returns false when no mode has been selected, because null is
     * not equal to SKETCH_NONE.
     */
    fun isSketchModeNone(): Boolean {
        return selectedSketchMode.value?.mode == SketchMode.SKETCH_NONE
    }
    //endregion

    fun changeSketchMode(selectedSketchModeState: SketchModeChange) {
        // Keeps the current download state and swaps only the mode. If no tool state exists yet,
        // the value stays null.
        val sketchModeLoading = sketchModeState.value

        sketchModeState.value = sketchModeLoading?.copy(
            mode = selectedSketchModeState.mode
        )

        selectSketchMode(selectedSketchModeState)

        // Runs after the new mode has been stored. The download itself is skipped once the
        // downloader reports that it is done.
        triggerSketchSvgDownload()
    }

    override fun onCleared() {
        // Stops the download first, then disposes the subscriptions, then destroys the file box
        // that backgroundDownloader uses.
        sketchDownloader.cancel()
        compositeDisposable.disposeSafely()
        fileBox.destroy()

        super.onCleared()
    }

    //region Public Data Handlers

    /**
     * Rebuilds the sketch view state each time a sketch render is requested.
     * */
    fun getSketchViewStateLiveData(): LiveData<SketchViewState> {
        // Each render call builds a new state from the current values and re-emits
        // sketchViewState. Missing values fall back to Idle, SKETCH_NONE, a default
        // ProgressViewState and true.
        return sketchRenderEvent.switchMap {
            sketchViewState.also {
                sketchViewState.value = SketchViewState(
                    sketchModeState.value?.downloadState ?: SketchDownloadState.Idle,
                    selectedSketchMode.value?.mode ?: SketchMode.SKETCH_NONE,
                    selectedColor.value,
                    progressViewState.value ?: ProgressViewState(),
                    svgRenderingOptionsChanged.value ?: true
                )
            }
        }
    }

    fun getBackgroundItemLiveData(): LiveData<SketchBackgroundItemViewState> = backgroundItem

    fun getSelectedSketchModeLiveData(): LiveData<SketchModeChange> = selectedSketchMode

    fun getSketchModeStateLiveData(): LiveData<SketchToolState> = sketchModeState

    fun getMessageLiveData(): LiveData<String> = messageEvent

    fun getSketchLoadResultLiveData(): LiveData<SingleBackgroundData> = sketchLoadResult

    fun getProgressViewState(): ProgressViewState? {
        return progressViewState.value
    }

    //endregion

    fun updateProgress(
        progressViewState: ProgressViewState
    ) {
        // This is true only if the progress value differs. For example, 40 to 40 gives false and
        // 40 to 55 gives true.
        svgRenderingOptionsChanged.value =
            this.progressViewState.value?.progress != progressViewState.progress
        // Stores a copy so that later changes to the caller's object do not alter the stored
        // state.
        this.progressViewState.value = progressViewState.copy()
        sketchRenderEvent.call()
    }

    fun triggerSketchSvgDownload() {
        viewModelScope.launch {
            // Suspends until sourceBitmapFlow holds a state with a bitmap, skipping states without
            // one, and then uses the first such bitmap.
            val loadedBitmap = sourceBitmapFlow
                .filter {
                    it.bitmap != null
                }
                .first().bitmap
            if (loadedBitmap != null) {
                downloadSketch(loadedBitmap)
            }
        }
    }

    fun setSketchLoading(isLoading: Boolean) {
        // Wraps the flag in a SaveEvent for observers of getLoadingStateLiveData.
        loadingState.value = SaveEvent(isLoading)
    }

    fun getLoadingStateLiveData(): LiveData<SaveEvent> = loadingState

    private fun downloadSketch(bitmap: Bitmap) {
        // Once the downloader is done, repeated calls do not start another download.
        if (sketchDownloader.isDone()) {
            return
        }

        val disposable = sketchDownloader.download(bitmap)
        compositeDisposable.add(disposable)
    }
}
