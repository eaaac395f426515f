/*
 * Keeps a home-page gallery widget's model in a replaying shared flow and grows it page by page
 * with media from the gallery controller. loadInitialState must run first: it publishes a Loading
 * model holding only the native gallery deep-link entry. loadNext and the permission handler read
 * the latest model back from the flow before each step. Each fetch emits a Loading copy with
 * load-more disabled, then a Loaded model with the new media appended.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryPageRequest
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem.WidgetModel
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState.GalleryItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState.GalleryItem.GalleryItemImpl
import widgetstate.WidgetIdGenerator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.firstOrNull
import media.MediaItem
import permission.PermissionStateDataSource

internal class GalleryStateLoader(
    private val widgetIdGenerator: WidgetIdGenerator,
    private val galleryController: GalleryController,
    private val permissionStateDataSource: PermissionStateDataSource
) {
    // Index of the last requested gallery page; -1 before the first request
    private var page = -1

    /**
     * With replay 1 and DROP_OLDEST, emit never suspends and the flow keeps only the latest model,
     * which firstOrNull reads back as the current state.
     */
    private val stateFlow = MutableSharedFlow<WidgetModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state: SharedFlow<WidgetModel> = stateFlow.asSharedFlow()

    /**
     * Builds the first entry of the item list, with fetched media appended after it. The same
     * native gallery link is used both to open and to close.
     */
    private fun getDeepLinkItems(page: Int): List<GalleryItem> {
        val nativeGallery = DeepLinks.NATIVE_GALLERY

        return listOf(
            GalleryItem.DeepLinkItem(
                openDeepLink = nativeGallery.deepLink,
                closeDeepLink = nativeGallery.deepLink,
                page = page
            )
        )
    }

    /**
     * A null gallery yields null and emits nothing. Otherwise each call generates a new id, and
     * the Loading model is both emitted and returned.
     */
    suspend fun loadInitialState(gallery: HomePageTemplate.HomePageTemplateGallery?): WidgetModel? {
        if (gallery == null) {
            return null
        } else {
            val widgetModel = WidgetModel(
                widgetIdGenerator.generateId(),
                true,
                createLoadingState(gallery.page, gallery.itemCount, gallery.maxPage, gallery.backgroundColor)
            )

            stateFlow.emit(widgetModel)

            return widgetModel
        }
    }

    /**
     * Resets the items to the deep-link entry alone and enables load-more, unlike the extension
     * createLoadingState, which keeps existing items.
     */
    private fun createLoadingState(page: Int, itemCount: Int, maxPage: Int, backgroundColor: Int): GalleryWidgetState {
        return GalleryWidgetState.Loading(
            items = getDeepLinkItems(page = page),
            isLoadMoreEnabled = true,
            permissionState = permissionStateDataSource.getPermissionState(),
            page = page,
            itemCount = itemCount,
            maxPage = maxPage,
            backgroundColor = backgroundColor
        )
    }

    suspend fun handleAction(action: WidgetAction.GalleryAction) {
        when (action) {
            is WidgetAction.GalleryAction.PermissionUpdate -> {
                handlePermissionResultAction(action)
            }
            is WidgetAction.GalleryAction.LoadMoreAction -> {
                handleLoadMoreAction(action)
            }
        }
    }

    private suspend fun handleLoadMoreAction(action: WidgetAction.GalleryAction.LoadMoreAction) {
        loadNext()
    }

    /**
     * Only a Loaded widget is reset and refetched; a Loading state is left as it is.
     */
    private suspend fun handlePermissionResultAction(action: WidgetAction.GalleryAction.PermissionUpdate) {
        permissionStateDataSource.onPermissionResult(
            permissionState = action.storagePermissionState,
            deniedByRequest = action.deniedByRequest
        )

        // If nothing has been emitted yet, this waits for the first emission.
        val widgetModel = stateFlow.firstOrNull() ?: return

        when (widgetModel.state) {
            is GalleryWidgetState.Loading -> {
            }
            is GalleryWidgetState.Loaded -> {
                // Resetting the index makes the next fetch request page 0 again. The Loading state
                // emitted below drops earlier media, so those items are not duplicated.
                page = -1

                stateFlow.emit(
                    widgetModel.copy(
                        state = createLoadingState(
                            widgetModel.state.page,
                            widgetModel.state.itemCount,
                            widgetModel.state.maxPage,
                            widgetModel.state.backgroundColor
                        )
                    )
                )

                // Sees the Loading model just emitted, so it skips the hasNextPage check and
                // fetches page 0.
                loadNext()
            }
        }
    }

    /**
     * Runs the first fetch, then returns the shared state. Its replay cache hands a new collector
     * the latest model.
     */
    suspend fun loadWidgetContent(widgetModel: WidgetModel): SharedFlow<WidgetModel> {
        loadNext()
        return state
    }

    private suspend fun loadNext() {
        val widgetModel = stateFlow.firstOrNull() ?: return
        when (widgetModel.state) {
            is GalleryWidgetState.Loaded -> {
                // A Loaded state with no next page stops without emitting anything.
                if (widgetModel.state.hasNextPage.not()) {
                    return
                }
            }
            is GalleryWidgetState.Loading -> {
            }
        }

        // signal loading more
        stateFlow.emit(
            widgetModel.copy(
                state = widgetModel.state.createLoadingState()
            )
        )

        // fetch more data
        val galleryItems =
            galleryController.loadMedia(
                GalleryPageRequest(
                    page = ++page,
                    limit = 50,
                    null
                )
            ).map { it.map(widgetModel.state.page) }

        // The fetch index is incremented before use, so the first request is for page 0. Fetched
        // items carry the widget's page value, not the fetch index. They are appended to the model
        // read at the start: the deep-link entry plus 50 media gives 51 items. hasNextPage holds
        // only when a full 50 came back, so a return of 37 ends paging.
        val items = widgetModel.state.items.toMutableList()
        items.addAll(galleryItems)

        // signal new items
        stateFlow.emit(
            widgetModel.copy(
                state = GalleryWidgetState.Loaded(
                    items = items,
                    hasNextPage = galleryItems.size >= 50,
                    permissionState = permissionStateDataSource.getPermissionState(),
                    page = widgetModel.state.page,
                    itemCount = widgetModel.state.itemCount,
                    maxPage = widgetModel.state.maxPage,
                    backgroundColor = widgetModel.state.backgroundColor
                )
            )
        )
    }

    /**
     * The entry's id is the media id converted to text.
     */
    private fun MediaItem.map(page: Int): GalleryItemImpl {
        return GalleryItemImpl(
            id = data.mediaId.toString(),
            mediaUri = data.uri,
            page = page
        )
    }

    /**
     * Keeps the shown items and disables load-more while a page request is in flight.
     */
    private fun GalleryWidgetState.createLoadingState(): GalleryWidgetState {
        return GalleryWidgetState.Loading(
            items = items,
            isLoadMoreEnabled = false,
            permissionState = permissionState,
            page = page,
            itemCount = itemCount,
            maxPage = maxPage,
            backgroundColor = backgroundColor
        )
    }
}
