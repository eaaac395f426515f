/*
 * Turns a template tool section into tools widget state in two stages. loadInitialState resolves
 * each template item into a ToolsState item and returns a widget marked as loading.
 * loadWidgetContent then merges the per-item content flows from the icon loader into a stream of
 * updated widgets. One id generator supplies ids for both the widget and its items, and later
 * updates find an item's slot by its id.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.loader.ToolsStateIconItemContentLoader
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class ToolsStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver,
    private val toolsStateIconItemContentLoader: ToolsStateIconItemContentLoader
) {

    suspend fun loadInitialState(tool: HomePageTemplate.HomePageTemplateTool): WidgetItem.ToolsWidgetState {
        // Items whose icons or text can't be resolved map to null and are dropped, so the state
        // may hold fewer items than the template.
        val items = tool.items.mapNotNull { map(it) }
        val state = ToolsState(items)
        return WidgetItem.ToolsWidgetState(
            id = widgetIDGenerator.generateId(),
            isLoading = true,
            toolsState = state
        )
    }

    suspend fun loadWidgetContent(widget: WidgetItem.ToolsWidgetState): Flow<WidgetItem.ToolsWidgetState> {
        val widgetContentFlows = widget.toolsState.items.map { item ->
            when (item) {
                is ToolsState.Item.IconItem -> toolsStateIconItemContentLoader.loadItem(item)
            }
        }

        val mutableToolsItems = widget.toolsState.items.toMutableList()

        // combine emits only after every item flow has emitted at least once, and again whenever
        // any of them emits. The mutable list is shared across emissions, so each update
        // overwrites the item with the same id and keeps replacements made earlier.
        return combine(widgetContentFlows) { toolsItemArray ->
            toolsItemArray.forEach { toolsItem ->
                val index = mutableToolsItems.indexOfFirst { mutableItem ->
                    mutableItem.id == toolsItem.id
                }

                mutableToolsItems[index] = toolsItem
            }

            // The filter builds a new list while the shared list keeps inactive items, so an item
            // hidden in one emission can come back when its flow later reports it active.
            widget.copy(toolsState = widget.toolsState.copy(items = mutableToolsItems.filter { it.isActive })) // keep only active items
        }
    }

    /**
     * Returns null as soon as the base icon, selected icon or text resolver returns null.
     * Otherwise it builds an icon item with a fresh id that starts active.
     */
    private suspend fun map(item: HomePageTemplate.HomePageTemplateTool.Item): ToolsState.Item? {
        return when (item) {
            is HomePageTemplate.HomePageTemplateTool.Item.Icon -> {
                val toolsIconState = mediaStateResolver.resolve(item.baseIcon) ?: return null
                val toolsIconSelectedState = mediaStateResolver.resolve(item.selectedIcon) ?: return null
                val textState = textStateResolver.resolve(item.text) ?: return null

                ToolsState.Item.IconItem(
                    id = widgetIDGenerator.generateId(),
                    iconTitle = item.iconTitle,
                    badge = mapBadge(item.badge),
                    isActive = true,
                    baseIcon = toolsIconState,
                    selectedIcon = toolsIconSelectedState,
                    deeplink = item.deeplink,
                    eventName = item.eventName,
                    title = textState,
                    isNew = item.isNew,
                    isPremium = item.isPremium
                )
            }
        }
    }

    private suspend fun mapBadge(badge: HomePageTemplate.HomePageTemplateTool.Badge?): ToolsState.Badge? {
        // Copies the badge fields one to one, and a missing badge stays null.
        return if (badge != null) {
            ToolsState.Badge(
                text = badge.text,
                textColorStateList = badge.textColor,
                backgroundColor = badge.backgroundColor
            )
        } else {
            null
        }
    }
}
