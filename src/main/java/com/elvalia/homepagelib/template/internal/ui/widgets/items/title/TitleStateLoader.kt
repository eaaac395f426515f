/*
 * Turns a template title into a title widget state, then into a flow of updated states.
 * loadInitialState builds the first state from the template, with a fresh generated id, and
 * already marks its content as loaded. loadWidgetContent takes such a state and passes its item to
 * the content loader. Each item the loader emits is wrapped in a copy of that same state.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem.TitleWidget
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader.TitleStateContentLoader
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class TitleStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val contentLoader: TitleStateContentLoader,
    private val textStateResolver: TextStateResolver
) {

    /**
     * Creates the initial immediate state for the widget.
     */
    suspend fun loadInitialState(widget: HomePageTemplate.HomePageTemplateTitle?): TitleWidget? {
        if (widget == null) return null
        // A title whose text the resolver cannot turn into a text state yields no widget, just as
        // a null template does.
        val textState = textStateResolver.resolve(widget.text) ?: return null

        // The template's id becomes the item's productId. The widget's own id comes separately
        // from the generator.
        val title = TitleItem(
            productId = widget.id,
            textState = textState,
            textSize = widget.textSize,
            textColor = widget.textColor
        )

        // Produce the first state
        return TitleWidget(
            id = widgetIDGenerator.generateId(),
            isContentLoaded = true,
            item = title
        )
    }

    /**
     * Returns a flow to load the widget's content.
     */
    suspend fun loadWidgetContent(widgetState: TitleWidget): Flow<TitleWidget> {

        val loadingFlow = contentLoader.load(widgetState.item)

        // Each loaded item replaces the item of the given state
        val widgetStateFlow = loadingFlow.map { item ->
            widgetState.copy(item = item)
        }

        // Every emitted state keeps the given state's id and isContentLoaded flag. Only the item
        // changes.
        return widgetStateFlow
    }
}
