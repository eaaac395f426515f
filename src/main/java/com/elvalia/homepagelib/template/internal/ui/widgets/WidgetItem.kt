/*
 * Models each row kind of the home page list as a sealed class, so a when over it must cover every
 * kind. Each row exposes an id for diffing and an isVisible flag that defaults to true.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

/**
 * One row of the home page's widget list; updates find their row by id.
 */
sealed class WidgetItem {
    /**
     * Must stay stable across updates, because the adapter's diff matches rows by this id.
     */
    abstract val id: String
    /**
     * Only the tools and horizontals rows override this default.
     */
    open val isVisible: Boolean get() = true

    data class TitleWidget(override val id: String, val isContentLoaded: Boolean, val item: TitleItem) : WidgetItem()

    data class ToolsWidgetState(override val id: String, val isLoading: Boolean, val toolsState: ToolsState) : WidgetItem() {
        /**
         * A tools row with an empty items list reports false, whatever its loading flag.
         */
        override val isVisible: Boolean get() = toolsState.items.isNotEmpty()
    }

    /**
     * The features row keeps the default visibility, so it stays visible while isLoading is true.
     */
    data class WidgetItemState(override val id: String, val isLoading: Boolean, val featureState: FeatureState) : WidgetItem()

    /** A horizontals row; hidden until one of its items has loaded. */
    data class WidgetState(override val id: String, val isReady: Boolean, val state: HorizontalState) : WidgetItem() {
        /**
         * isReady false hides the row no matter what its state holds.
         */
        override val isVisible: Boolean get() = isReady
    }

    /** The gallery strip. */
    data class WidgetModel(override val id: String, val isLoading: Boolean, val state: GalleryWidgetState) : WidgetItem()

    /** A carousel. */
    data class Content(override val id: String, val items: List<CarouselItem.Item>) : WidgetItem()
}
