/*
 * Keeps one tab's item list and publishes it as view states through a BehaviorSubject, which
 * replays the latest state to each new observer. load reads the catalogue once, builds the items
 * with preset values and, when asked, starts choosing the first matching preset; previews are then
 * made and patched in one by one. Every change goes through emit, which records the step so that a
 * preview update can re-emit the same step with the new items.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.data.preview.FilterPreviewDataController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import loader.FilterLoadingState
import extensions.plusAssign

/**
 * The list of one tab: loads its items from the catalogue (with the presets' values), makes their
 * previews, and tracks the selected item while its files download. Each change is emitted as the
 * tab's view state, built by the subclass from the step it reached.
 */
abstract class ItemViewStateDataProvider<I : ItemViewState, S : Any>(
    context: Context?,
    private val imageFilterDataProvider: ImageFilterDataProvider,
    fileBox: FileBox?
) {
    protected sealed class Step {
        object Idle : Step()
        object Empty : Step()
        object Loading : Step()
        object Success : Step()
        class Failed(val error: Throwable) : Step()
    }

    /**
     * Without a context or a file box, no previews are made.
     */
    private val previewController =
        if (context != null && fileBox != null) FilterPreviewDataController(context, fileBox) else null
    private val disposables = CompositeDisposable()
    private val states = BehaviorSubject.create<S>()
    private var presets: List<PresetFilter> = emptyList()
    /**
     * The filter id whose details are awaited; a result for any other id is dropped.
     */
    private var pendingId: String? = null
    private var lastStep: Step = Step.Idle

    protected var items: List<I> = emptyList()
        private set

    protected val selectedItem: I? get() = items.firstOrNull { it.isSelected }

    /** The selected item's seek bar value, 0 with no selection. */
    protected val sizeProgress: Int get() = selectedItem?.progress ?: 0

    protected abstract fun modelsOf(response: FilterResponse): List<BaseFilterModel>
    protected abstract fun createItem(model: BaseFilterModel, filterValue: FilterValue): I
    protected abstract fun createViewState(step: Step): S

    fun observeViewStates(): Observable<S> {
        // Seeds an Idle state only when nothing has been emitted yet, so observers never wait for
        // a first value.
        if (!states.hasValue()) states.onNext(createViewState(Step.Idle))
        return states
    }

    fun setPreset(preset: PresetFilter?) {
        // Only stored; it takes effect at the next load, such as one started by setBitmap.
        presets = listOfNotNull(preset)
    }

    fun setPresetList(presetList: List<PresetFilter>) {
        presets = presetList
        // Reloads with no bitmap and without choosing, so the items are rebuilt with the new
        // preset values but no preset is chosen.
        load(null, selectPreset = false)
    }

    fun setBitmap(bitmap: Bitmap?) {
        load(bitmap, selectPreset = true)
    }

    private fun load(bitmap: Bitmap?, selectPreset: Boolean) {
        // Waits for the first response that is no longer loading, takes only that one, and handles
        // it on the main thread.
        disposables += imageFilterDataProvider.getFilterResponses()
            .filter { !it.isLoading }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                val models = response.data?.let { modelsOf(it) }.orEmpty()
                // A preset with the model's id gives the item's value; otherwise the model's
                // default applies, 50 for bidirectional models and 100 for others.
                items = models.map { model ->
                    val preset = presets.firstOrNull { it.filterId == model.filterId }
                    createItem(model, preset?.filterValue ?: ItemViewState.defaultValue(model))
                }
                val error = response.error
                // A response error yields Failed even if some items were built.
                emit(if (error != null) Step.Failed(error) else Step.Empty)
                if (selectPreset) {
                    // The first preset, in preset order, that matches an item starts updateItem
                    // for that item, which emits Loading right after Empty.
                    presets.firstNotNullOfOrNull { preset -> items.firstOrNull { it.filterData.filterId == preset.filterId } }
                        ?.let { updateItem(it) }
                }
                loadPreviews(bitmap, models)
            }
    }

    private fun loadPreviews(bitmap: Bitmap?, models: List<BaseFilterModel>) {
        val controller = previewController ?: return
        disposables += controller.getFilteredData(bitmap, models)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                val changed = event.updatedFilteredBitmap ?: return@subscribe
                replace(changed.filterId) { copyWith(previewUri = changed.filteredBitmapUri) }
                // Re-emits the last step, so the view state shows the new preview without changing
                // the step.
                emit(lastStep)
            }, {})
    }

    /** The item was chosen: its files are fetched, then it becomes the selected one. */
    open fun updateItem(item: I) {
        val filterId = item.filterData.filterId
        // Recording the id first lets a later choice or releaseItems cancel this one: if A is
        // chosen and then B, details for A that arrive afterwards are dropped because pendingId is
        // B.
        pendingId = filterId
        emit(Step.Loading)
        disposables += imageFilterDataProvider.getFilterDetail(item.filterData)
            .subscribe { model ->
                if (pendingId != filterId) return@subscribe
                // Downloading updates are waited through; Failed clears the wait and reports the
                // error; any other state counts as ready.
                when (val loadingState = model.filterLoadingState) {
                    is FilterLoadingState.Downloading -> Unit
                    is FilterLoadingState.Failed -> {
                        pendingId = null
                        emit(Step.Failed(loadingState.throwable))
                    }
                    else -> {
                        pendingId = null
                        @Suppress("UNCHECKED_CAST")
                        items = items.map {
                            val chosen = it.filterData.filterId == filterId
                            (if (chosen) item.copyWith(isSelected = true, previewUri = it.previewUri)
                            else it.copyWith(isSelected = false)) as I
                        }
                        emit(Step.Success)
                    }
                }
            }
    }

    /** The selected item's value changed. */
    fun selectItem(item: I) {
        // The receiver's previewUri is the stored item's, so a copy from the view that has an
        // older URI doesn't undo a preview.
        replace(item.filterData.filterId) { item.copyWith(previewUri = previewUri) }
        emit(Step.Success)
    }

    fun clearSelection() = releaseItems()

    /** No item of the tab is applied. */
    fun releaseItems() {
        // Clearing pendingId makes the result of a pending download be ignored.
        pendingId = null
        items.forEach { if (it.isSelected) replace(it.filterData.filterId) { copyWith(isSelected = false) } }
        emit(Step.Empty)
    }

    fun release() {
        // Also stops pending detail and preview work; in RxJava, anything added after dispose is
        // disposed at once.
        disposables.dispose()
    }

    @Suppress("UNCHECKED_CAST")
    private fun replace(filterId: String, change: I.() -> ItemViewState) {
        items = items.map { if (it.filterData.filterId == filterId) it.change() as I else it }
    }

    private fun emit(step: Step) {
        lastStep = step
        states.onNext(createViewState(step))
    }
}
