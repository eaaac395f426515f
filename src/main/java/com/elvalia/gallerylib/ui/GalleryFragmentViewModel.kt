/*
 * Backs a gallery picker screen by holding the selected-media list, folder list, chosen folder,
 * permission state and the final pick result. Storage-permission changes go to
 * GalleryPermissionController; each granted or partially granted state loads folders and selects
 * the first one. That selected folder drives a paged media stream, which is combined with the
 * selection so each tile knows how often it was picked. Single selection skips the list and
 * publishes a preview result at once. Multiple selection accumulates items, limited by free slots,
 * until onMultipleMediaSelectionCompleted turns them into one result.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.gallery.MediaListItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import image.capture.TempImageUriCreator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import media.MediaItem
import viewstate.GalleryViewState
import folders.FoldersViewState
import folders.FolderListItemViewState

internal class GalleryFragmentViewModel(
    private val galleryController: GalleryController,
    private val initialState: SelectedMediaListViewState?,
    private val galleryPermissionStateProducer: GalleryPermissionController,
    private val galleryFolderItemAllProvider: AllMediaFolders,
    private val cameraFileCreator: TempImageUriCreator,
    val gallerySelectionType: GallerySelectionType
) : ViewModel() {

    /**
     * Starts empty with maxCount 0, and init replaces it only for multiple selection, so single
     * selection keeps a zero limit here.
     */
    private val _viewState = MutableStateFlow(SelectedMediaListViewState(emptyList(), 0))
    val selectedListFlow: Flow<SelectedMediaListViewState> = _viewState

    private val _folderListState = MutableLiveData<FoldersViewState>()
    val folderListState: LiveData<FoldersViewState> = _folderListState

    private val _selectedFolder = MutableLiveData<FolderListItemViewState>()
    val selectedFolderState: LiveData<FolderListItemViewState> = _selectedFolder

    private val _result = MutableLiveData<GalleryViewState>()
    val resultState: LiveData<GalleryViewState> = _result

    /**
     * Mirrors the permission controller's state flow as LiveData, collected in the view model's
     * coroutine context.
     */
    val permissionState = galleryPermissionStateProducer.state.asLiveData(viewModelScope.coroutineContext)

    /**
     * Emits nothing until a folder has been selected, which only happens after initializeGallery
     * runs. cachedIn sits before combine, so a selection change re-maps the cached pages without
     * reloading them.
     */
    val mediaListPagingData: Flow<PagingData<MediaListItemViewState>> =
        combine(
            selectedFolderState
                .asFlow()
                .flatMapLatest {
                    // flatMapLatest drops the previous folder's pager whenever another folder is
                    // selected, so only the newest folder's pages reach the list.
                    Pager(PagingConfig(pageSize = PAGE_SIZE)) {
                        GalleryPagingSource(galleryController, folderPathOf(it), PAGE_SIZE)
                    }.flow
                }
                .map { filterFaceDetection(it) }
                .cachedIn(viewModelScope),
            selectedListFlow
        ) { mediaItems, selectedUris ->
            mediaItems.map { mediaItemViewState ->
                MediaListItemViewState(
                    mediaItem = mediaItemViewState,
                    addedCount = selectedUris.uris.count { mediaListViewState ->
                        mediaListViewState.uri == mediaItemViewState.data.uri
                    }
                )
            }
        }

    init {
        if (gallerySelectionType is GallerySelectionType.Multiple) {
            // A restored saved state takes priority. Otherwise the preselected uris seed the list,
            // with the limit taken from the selection type.
            val initialViewState = initialState ?: SelectedMediaListViewState(
                uris = gallerySelectionType.preselectedUris.map { preselected ->
                    SelectedMediaItemViewState.create(preselected.uri, preselected.orientation)
                },
                maxCount = gallerySelectionType.maxSelectionCount
            )
            _viewState.value = initialViewState
        }

        // collectLatest restarts on each permission emission, and every granted or partially
        // granted value reloads folders and resets the selected folder to the first one.
        viewModelScope.launch {
            galleryPermissionStateProducer.state.collectLatest { galleryPermissionState ->
                if (galleryPermissionState.isGrantedOrPartiallyGranted()) {
                    initializeGallery()
                }
            }
        }
    }

    fun createCameraPhotoUri(): Uri? {
        return cameraFileCreator.createImageUri()
    }

    val selectedListViewState: SelectedMediaListViewState
        get() = _viewState.value

    /**
     * Reports the selection type's minimum selection count, not its maximum.
     */
    val selectionCapacity: Int
        get() = gallerySelectionType.minSelectionCount

    val selectionLimit: Int
        get() = gallerySelectionType.maxSelectionCount

    val mediaType: GalleryMediaType
        get() = this.galleryController.config.mediaType

    /**
     * Returns how many of the given uris would not fit. For example, with maxCount 10, 7 already
     * selected and 5 new uris, there are 3 free slots, so the result is 2. Single selection always
     * returns 0.
     */
    fun countOverflow(selectedMediaUris: List<Uri>): Int {
        if (isSingleSelection()) {
            return 0
        }

        val selectedListViewState = _viewState.value
        val availableSlots = selectedListViewState.maxCount - selectedListViewState.uris.size
        val totalSelection = selectedMediaUris.size
        return if (totalSelection > availableSlots) {
            totalSelection - availableSlots
        } else {
            0
        }
    }

    fun onStoragePermissionChanged(storagePermissionState: StoragePermissionState) {
        galleryPermissionStateProducer.onStoragePermissionChanged(storagePermissionState)
    }

    /**
     * Builds a new list instead of mutating the old one, so the StateFlow sees a different value
     * and emits it. The item's uri and orientation are both kept.
     */
    private fun addSelectedItem(mediaItemViewState: MediaListItemViewState) {
        val selectedListViewState = _viewState.value
        val mutableSelectedItemList = selectedListViewState.uris.toMutableList()
        mutableSelectedItemList.add(
            SelectedMediaItemViewState.create(
                mediaItemViewState.mediaItem.data.uri,
                mediaItemViewState.mediaItem.data.mediaOrientation
            )
        )
        _viewState.value = selectedListViewState.copy(
            uris = mutableSelectedItemList,
            maxCount = gallerySelectionType.maxSelectionCount
        )
    }

    /**
     * Uris from outside the paged list have no known orientation, so null is stored for each.
     */
    private fun addSelectedUris(uris: List<Uri>) {
        val selectedListViewState = _viewState.value
        val mutableSelectedItemList = selectedListViewState.uris.toMutableList()
        mutableSelectedItemList.addAll(uris.map { SelectedMediaItemViewState.create(it, null) })
        _viewState.value = selectedListViewState.copy(
            uris = mutableSelectedItemList,
            maxCount = gallerySelectionType.maxSelectionCount
        )
    }

    /**
     * Removes only the first entry equal to the given item. If no entry matches, the list content
     * is unchanged.
     */
    fun removeSelectedItem(itemViewState: SelectedMediaItemViewState) {
        val selectedListViewState = _viewState.value
        val mutableSelectedItemList = selectedListViewState.uris.toMutableList()
        mutableSelectedItemList.remove(itemViewState)
        _viewState.value = selectedListViewState.copy(
            uris = mutableSelectedItemList,
            maxCount = gallerySelectionType.maxSelectionCount
        )
    }

    /**
     * Selecting a folder also collapses the folder list if one has been loaded. The new folder
     * restarts the paging stream.
     */
    fun onFolderSelected(foldersListItemViewState: FolderListItemViewState) {
        _selectedFolder.value = foldersListItemViewState
        _folderListState.value?.let {
            _folderListState.value = it.copy(isExpanded = false)
        }
    }

    /**
     * In single selection the camera photo becomes the result immediately. In multiple selection
     * it is appended without checking free slots.
     */
    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                _result.value = GalleryViewState.Loading
                _result.value = GalleryViewState.PreviewState(GalleryFragmentResult.SingleSelection.Camera(cameraPhotoUri))
            } else {
                addSelectedUris(listOf(cameraPhotoUri))
            }
        }
    }

    fun onMediaUrisSelected(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (isSingleSelection()) {
                // An empty pick does nothing in single selection. Only the first uri is used.
                val selectedUri = selectedMediaUris.firstOrNull() ?: return@launch
                _result.value = GalleryViewState.Loading
                _result.value = GalleryViewState.PreviewState(GalleryFragmentResult.SingleSelection.NativeGallery(selectedUri))
            } else {
                val selectedListViewState = _viewState.value
                // For example, with maxCount 5 and 3 selected, a pick of 4 uris adds only the
                // first 2. Callers can use countOverflow to report the rest.
                val availableSlots = selectedListViewState.maxCount - selectedListViewState.uris.size
                // Only as many uris as there are free slots are added
                val uriListToAdd = selectedMediaUris.take(availableSlots)
                addSelectedUris(uriListToAdd)
            }
        }
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val currentMediaSelection = mediaListItemViewState.mediaItem.data
            val uri = currentMediaSelection.uri
            val orientation = currentMediaSelection.mediaOrientation
            // Unlike the camera and native-gallery paths, this path publishes the preview without
            // a Loading state first.
            if (isSingleSelection()) {
                _result.value = GalleryViewState.PreviewState(
                    GalleryFragmentResult.SingleSelection.CustomGallery(uri, orientation)
                )
            } else {
                addSelectedItem(mediaListItemViewState)
            }
        }
    }

    /**
     * The predicate always returns true, so no item is dropped. It only calls resetFaceDetection
     * on the controller config for each item passing through.
     */
    private fun filterFaceDetection(mediaItems: PagingData<MediaItem>): PagingData<MediaItem> {
        return mediaItems.filter {
            galleryController.config.resetFaceDetection()
            true
        }
    }

    private fun createAndInsertFolders(folders: List<FolderListItemViewState>): List<FolderListItemViewState> {
        // If the provider returns null, the folder list is left unchanged. Otherwise the all-media
        // entry is put first, so it becomes the default selection in initializeGallery.
        val allMediaFolder = galleryFolderItemAllProvider.createAllMediasFolder(folders.map { it.folder })
            ?: return folders
        val mutableFolders = folders.toMutableList()
        mutableFolders.add(0, FolderListItemViewState(allMediaFolder))
        return mutableFolders
    }

    /**
     * Does nothing until folders have been loaded, because the state is still null before that.
     */
    fun toggleFolderVisibility() {
        _folderListState.value?.let { currentState ->
            _folderListState.value = currentState.copy(isExpanded = !currentState.isExpanded)
        }
    }

    /**
     * The all-media folder maps to a null path for GalleryPagingSource. Every other folder passes
     * its own path.
     */
    private fun folderPathOf(folderItemViewState: FolderListItemViewState): String? {
        return if (galleryFolderItemAllProvider.isAllMediasFolder(folderItemViewState.folder)) {
            null
        } else {
            folderItemViewState.folder.path
        }
    }

    private fun initializeGallery() {
        viewModelScope.launch {
            // A new folder state always starts collapsed. An empty folder list with no all-media
            // entry leaves the selected folder unset, so the media stream stays idle.
            val folders = galleryController.getFolders().map { FolderListItemViewState(it) }
            val foldersWithAll = createAndInsertFolders(folders)
            _folderListState.value = FoldersViewState(false, foldersWithAll)
            foldersWithAll.firstOrNull()?.let { firstFolder ->
                _selectedFolder.value = firstFolder
            }
        }
    }

    fun isFolderVisible(): Boolean {
        return _folderListState.value?.isExpanded == true
    }

    /**
     * Multiple selection compares the current count against the limit with >=. Single selection
     * never reports a reached limit.
     */
    val isSelectionLimitReached: Boolean
        get() = if (gallerySelectionType is GallerySelectionType.Multiple) {
            _viewState.value.uris.size >= gallerySelectionType.maxSelectionCount
        } else {
            false
        }

    private fun isSingleSelection(): Boolean = gallerySelectionType.isMultiple.not()

    fun isPermissionPermanentlyDenied() : Boolean {
        return permissionState.value == GalleryPermissionState.PERMANENTLY_DENIED
    }

    fun requestPermission() {
        galleryPermissionStateProducer.onPermanentlyDenied()
    }

    /**
     * Converts every selected entry, in selection order, into MediaUriData with its uri and
     * orientation. The result is published after a Loading state.
     */
    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            _result.value = GalleryViewState.Loading
            val selectedMediaItems = _viewState.value.uris.map {
                MediaUriData(it.uri, it.orientation)
            }
            _result.value = GalleryViewState.PreviewState(GalleryFragmentResult.MultipleSelection(selectedMediaItems))
        }
    }

    fun hasSelectedItems(): Boolean {
        return _viewState.value.uris.isNotEmpty()
    }

    companion object {
        /**
         * Used both as the pager's page size and as the load size passed to each
         * GalleryPagingSource.
         */
        private const val PAGE_SIZE = 50

        fun getFactory(
            savedStateSelectedMediaListViewState: SelectedMediaListViewState?,
            gallerySelectionType: GallerySelectionType,
            excludedFolders: List<String>,
        ) = ViewModelInitializer(GalleryFragmentViewModel::class.java) {
            // Requires the creation extras to contain the application; the !! throws if they do
            // not.
            val appContext = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!.applicationContext
            // The media type is always IMAGE here. Only the excluded folders come from the caller.
            val galleryConfig = createGalleryControllerConfig(GalleryMediaType.IMAGE, excludedFolders)
            val galleryController = GalleryController(appContext, galleryConfig)
            GalleryFragmentViewModel(
                galleryController = galleryController,
                initialState = savedStateSelectedMediaListViewState,
                galleryPermissionStateProducer = GalleryPermissionController(),
                galleryFolderItemAllProvider = AllMediaFolders(appContext),
                cameraFileCreator = TempImageUriCreator(appContext),
                gallerySelectionType = gallerySelectionType
            )
        }

        private fun createGalleryControllerConfig(
            mediaType: GalleryMediaType,
            excludedFolders: List<String>
        ): GalleryControllerConfig {
            return GalleryControllerConfig(mediaType, null, excludedFolders)
        }
    }
}
