package com.elvalia.homepagelib.template.internal.ui.widgets

import reporter.ErrorReporter
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleStateLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsStateLoader
import com.elvalia.homepagelib.template.internal.utils.extensions.addItems
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * Loads a new home page based on given [HomePageTemplate].
 *
 * @property carouselLoader: Loader of carousel widget.
 * @property toolsLoader: Loader of tools widget.
 * @property titleLoader: Loader of title items.
 * @property featuresLoader: Loader of feature items.
 * @property horizontalsLoader: Loader of horizontals.
 * @property galleryLoader: Loader of gallery.
 */
internal class WidgetsItemLoader(
    private val carouselLoader: CarouselStateLoader,
    private val toolsLoader: ToolsStateLoader,
    private val titleLoader: TitleStateLoader,
    private val featuresLoader: FeatureStateLoader,
    private val horizontalsLoader: HorizontalStateLoader,
    private val galleryLoader: GalleryStateLoader
) {

    /**
     * replay = 1 lets a late collector get the latest page at once. DROP_OLDEST means emit never
     * suspends, and a slow collector may skip intermediate lists.
     */
    private val widgetItemsFlow = MutableSharedFlow<List<WidgetItem>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val publicWidgetItemsFlow: Flow<List<WidgetItem>> = widgetItemsFlow

    /**
     * Handle events from view.
     */
    suspend fun handleEvent(action: WidgetAction) {
        when (action) {
            is WidgetAction.GalleryAction -> galleryLoader.handleAction(action)
        }
    }

    /**
     * Loads a new home page from the given template.
     *
     * @param template: Template of new home page.
     */
    suspend fun loadNewHomePage(template: HomePageTemplate) {
        // This order sets the on-screen order: gallery, tools, features, horizontals. No carousel
        // item is added here.
        val initialState = mutableListOf<WidgetItem>().apply {
            // Gallery
            addItems(titleLoader.loadInitialState(template.gallery?.title))
            addItems(galleryLoader.loadInitialState(template.gallery))
            // Tools
            add(toolsLoader.loadInitialState(template.tool))
            // Features
            addItems(titleLoader.loadInitialState(template.feature.title))
            // The feature loader returns a list that is added as is. The other loaders go through
            // addItems.
            addAll(featuresLoader.loadInitialState(template.feature))
            // Horizontals
            addItems(titleLoader.loadInitialState(template.horizontal?.title))
            addItems(horizontalsLoader.loadInitialState(template.horizontal))
        }

        // Publishes the placeholder state first, so the page shows before any widget content has
        // loaded.
        widgetItemsFlow.emit(initialState)
        // Suspends for as long as the combined widget flows stay active.
        widgetItemsFlow.emitAll(loadWidgetContents(initialState))
    }

    /**
     * Loads contents of widgets. Publish smallest subset of widgets that changed.
     *
     * @param widgetItems: List of widget items.
     */
    private suspend fun loadWidgetContents(
        widgetItems: List<WidgetItem>
    ): Flow<List<WidgetItem>> {
        val widgetFlows = widgetItems.map { widgetItem ->
            when (widgetItem) {
                is WidgetItem.TitleWidget -> titleLoader.loadWidgetContent(widgetItem)
                is WidgetItem.WidgetModel -> galleryLoader.loadWidgetContent(widgetItem)
                is WidgetItem.ToolsWidgetState -> toolsLoader.loadWidgetContent(widgetItem)
                is WidgetItem.WidgetItemState -> featuresLoader.loadWidgetContent(widgetItem)
                is WidgetItem.WidgetState -> horizontalsLoader.loadWidgetContent(widgetItem)
                is WidgetItem.Content -> carouselLoader.loadWidgetContent(widgetItem)
            }
        }

        // Shared across all combine emissions, so each update starts from the previous merged list
        // rather than from the initial state.
        val updatedList = widgetItems.toMutableList()

        // combine waits until every widget flow has emitted once, then re-runs on each later
        // emission with the latest value of all flows. If widgetItems is empty, combine of an
        // empty list emits nothing, so only the initial state is published.
        return combine(widgetFlows) { updates ->
            updates.forEach { updatedItem ->
                val index = updatedList.indexOfFirst { it.id == updatedItem.id }
                // Items are matched by id, not position. If ids repeat, only the first match is
                // ever replaced.
                if (index != -1) {
                    updatedList[index] = updatedItem
                } else {
                    ErrorReporter.report(
                        IllegalStateException("Widgets update is trying to update non-exist item in the list.")
                    )
                }
            }

            // Hidden items stay in updatedList so that later updates can still find them by id.
            // They are only filtered out of what is published.
            updatedList.filter { it.isVisible }
        }
    }

    /**
     * Loads a new home page from the given template.
     *
     * @param template: Template of new home page.
     */
    suspend fun loadHomePage(template: HomePageTemplate) {
        this.loadNewHomePage(template = template)
    }
}
