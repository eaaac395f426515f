/*
 * Turns a carousel widget into a flow of updated copies of that widget. Each carousel item is sent
 * to a loader chosen by its subtype. The loaders' separate flows are merged into one stream that
 * rebuilds the widget's item list whenever any item's content changes.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateCrossPromoItemContentLoader
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import widgetstate.MediaStateResolver
import widgetstate.TextStateResolver
import widgetstate.WidgetIdGenerator

internal class CarouselStateLoader(
    private val widgetIDGenerator: WidgetIdGenerator,
    private val staticMediaItemLoader: CarouselStateStaticMediaItemContentLoader,
    private val animatedMediaItemLoader: CarouselStateAnimatedMediaItemContentLoader,
    private val beforeAfterMediaItemLoader: CarouselStateBeforeAfterMediaItemContentLoader,
    private val crossPromoItemContentLoader: CarouselStateCrossPromoItemContentLoader,
    private val adNativeItemLoader: CarouselStateAdNativeItemContentLoader,
    private val mediaStateResolver: MediaStateResolver,
    private val textStateResolver: TextStateResolver
) {
    /**
     * The result emits nothing until every item flow has emitted at least once. After that, each
     * later emission from any single item produces a new widget copy.
     */
    suspend fun loadWidgetContent(
        widget: WidgetItem.Content
    ): Flow<WidgetItem.Content> {
        // The when has no else branch, so each new CarouselItem.Item subtype needs its own branch
        // here to compile. The mapping keeps the order of widget.items, so index i of itemFlows
        // belongs to item i.
        val itemFlows = widget.items.map { carouselItem ->
            when (carouselItem) {
                is CarouselItem.Item.AnimatedMediaItem ->
                    animatedMediaItemLoader.loadItem(
                        carouselItem
                    )
                is CarouselItem.Item.AdNativeItem ->
                    adNativeItemLoader.loadItem(
                        carouselItem
                    )
                is CarouselItem.Item.StaticMediaItem ->
                    staticMediaItemLoader.loadItem(
                        carouselItem
                    )
                is CarouselItem.Item.BeforeAfterItem ->
                    beforeAfterMediaItemLoader.loadItem(
                        carouselItem
                    )
                is CarouselItem.Item.CrossPromoItem ->
                    crossPromoItemContentLoader.loadItem(
                        carouselItem
                    )
            }
        }
        // combine hands the latest value of every flow over as an array, in itemFlows order, so
        // items keep their positions. For example, with three items where only the second flow
        // emits again, the new copy keeps the first and third items and swaps in the second.
        return combine(itemFlows) { loadedItems ->
            widget.copy(items = loadedItems.toList())
        }
    }
}
