/*
 * Builds the state for a horizontal row widget from a template, then streams updates as its items
 * load. loadInitialState turns each template item into a state item by resolving its media and
 * title. It drops any item that fails to resolve and wraps the rest in a widget state with a new
 * id. loadWidgetContent must be given that state: it sends each item to the loader for its subtype
 * and combines their flows. Each combined emission rebuilds the widget from the latest version of
 * every item.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.loader.HorizontalStateStaticMediaItemContentLoader
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * widgetIdGenerator supplies both the widget id and each item id, and loadWidgetContent relies on
 * those item ids to put loaded results back in place.
 */
class HorizontalStateLoader(
    private val widgetIdGenerator: WidgetIdGenerator,
    private val staticMediaItemLoader: HorizontalStateStaticMediaItemContentLoader,
    private val animatedMediaItemLoader: HorizontalStateAnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: HorizontalStateBeforeAfterMediaItemContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
) {

    suspend fun loadInitialState(
        horizontal: HomePageTemplate.HomePageTemplateHorizontal?,
    ): WidgetItem.WidgetState? {
        // A missing template gives no widget at all rather than an empty one.
        horizontal ?: return null

        val items = horizontal
            .items
            .mapNotNull {
                // mapNotNull drops only the items whose map returns null, so one unresolvable
                // media or title removes that item alone; the widget can end up with zero items.
                it.map()
            }

        val style = horizontal.style.convertToState()

        val state = HorizontalState(
            items = items,
            style = style
        )

        // isReady is true at once because every surviving item was built with isLoaded = true.
        return WidgetItem.WidgetState(
            id = widgetIdGenerator.generateId(),
            isReady = true,
            state = state,
        )
    }

    suspend fun loadWidgetContent(
        horizontalWidget: WidgetItem.WidgetState,
    ) : Flow<WidgetItem.WidgetState> {
        // The when covers the three item subtypes, and itemFlows keeps the same order as the
        // items.
        val itemFlows = horizontalWidget.state.items.map { itemState ->
            when (itemState) {
                is HorizontalState.HorizontalItem.AnimatedHorizontalStateItem -> {
                    animatedMediaItemLoader.loadItem(itemState)
                }
                is HorizontalState.HorizontalItem.ItemContent -> {
                    staticMediaItemLoader.loadItem(itemState)
                }
                is HorizontalState.HorizontalItem.BeforeAfterHorizontalStateItem -> {
                    beforeAfterMediaItemLoader.loadItem(itemState)
                }
            }
        }

        // This list is created once and then changed in place by every combine emission, so it
        // always holds the newest known version of each item, including ones that are not loaded.
        val mutableHorizontalItems = horizontalWidget.state.items.toMutableList()

        // combine emits only after every item flow has emitted at least once, and afterwards on
        // any change, passing the latest value from each flow.
        return combine(itemFlows) { loadedStaffs ->
            // Replace each item with its latest loaded version, matched by id
            loadedStaffs.forEach { itemState ->
                val index = mutableHorizontalItems.indexOfFirst {
                    it.id == itemState.id
                }
                // Each loaded item is expected to carry the id of an item already in the list; the
                // first item with that id is replaced.
                mutableHorizontalItems[index] = itemState
            }

            // Unloaded items stay in the mutable list but are left out of the emitted state.
            // Example: three items emitted with isLoaded true, false, true produce two visible
            // items and isReady true; if all are false, the list is empty and isReady is false.
            return@combine horizontalWidget.copy(
                isReady = mutableHorizontalItems.any { it.isLoaded },
                state = horizontalWidget.state.copy(
                    items = mutableHorizontalItems.filter {
                        it.isLoaded
                    }
                )
            )
        }
    }

    /**
     * Each branch resolves all of its media before the title and returns null at the first one
     * that fails, so no item is built half-resolved. Each built item gets a fresh generated id.
     */
    private suspend fun HomePageTemplate.HomePageTemplateHorizontal.Item.map(): HorizontalState.HorizontalItem? {
        return when (this) {
            is HomePageTemplate.HomePageTemplateHorizontal.Item.AnimatedImage -> {
                val staticImage = mediaStateResolver.resolve(imageUrl) ?: return null
                val animatedImage = mediaStateResolver.resolve(animatedUrl) ?: return null
                val title = textStateResolver.resolve(title) ?: return null
                HorizontalState.HorizontalItem.AnimatedHorizontalStateItem(
                    id = widgetIdGenerator.generateId(),
                    name = name,
                    isLoaded = true,
                    badge = badge.convertToState(),
                    marginStart = marginStart,
                    marginTop = marginTop,
                    marginEnd = marginEnd,
                    firstMedia = staticImage,
                    secondMedia = animatedImage,
                    title = title,
                    deeplink = deeplink
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontal.Item.StaticImage -> {
                val staticImage = mediaStateResolver.resolve(imageUrl) ?: return null
                val thumbnailImage = mediaStateResolver.resolve(thumbnailUrl) ?: return null
                val title = textStateResolver.resolve(title) ?: return null
                HorizontalState.HorizontalItem.ItemContent(
                    id = widgetIdGenerator.generateId(),
                    name = name,
                    isLoaded = true,
                    badge = badge.convertToState(),
                    marginStart = marginStart,
                    marginTop = marginTop,
                    marginEnd = marginEnd,
                    contentState = staticImage,
                    thumbnailState = thumbnailImage,
                    title = title,
                    deeplink = deeplink
                )
            }
            is HomePageTemplate.HomePageTemplateHorizontal.Item.BeforeAfterImage -> {
                // Before/after items need three resolved media, so any one of before, after or
                // overlay failing drops the item.
                val beforeStaticImage = mediaStateResolver.resolve(beforeUrl) ?: return null
                val afterStaticImage = mediaStateResolver.resolve(afterUrl) ?: return null
                val overlayImage = mediaStateResolver.resolve(overlayUrl) ?: return null
                val title = textStateResolver.resolve(title) ?: return null
                HorizontalState.HorizontalItem.BeforeAfterHorizontalStateItem(
                    id = widgetIdGenerator.generateId(),
                    name = name,
                    isLoaded = true,
                    badge = badge.convertToState(),
                    marginStart = marginStart,
                    marginTop = marginTop,
                    marginEnd = marginEnd,
                    beforeMedia = beforeStaticImage,
                    afterMedia = afterStaticImage,
                    overlayImage = overlayImage,
                    title = title,
                    animationType = animationType,
                    deeplink = deeplink,
                )
            }
        }
    }

    /**
     * A null badge stays null; a present badge is copied field for field.
     */
    private suspend fun HomePageTemplate.HomePageTemplateHorizontal.Badge?.convertToState(): HorizontalState.Badge? {
        this ?: return null
        return HorizontalState.Badge(
            text = text,
            textColor = textColor,
            backgroundColor = backgroundColor
        )
    }

    /**
     * A null style stays null; only backgroundColor is carried into the state.
     */
    private suspend fun HomePageTemplate.HomePageTemplateHorizontal.Style?.convertToState(): HorizontalState.StyleState? {
        this ?: return null
        return HorizontalState.StyleState(
            backgroundColor = backgroundColor
        )
    }
}
