/*
 * Wraps a CarouselWidgetView in a RecyclerView holder so a carousel widget can appear as one row
 * of an outer list. Clicks on carousel items go to the listener given at construction, which may
 * be null.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem

class CarouselWidgetViewHolder(
    private val carouselWidgetView: CarouselWidgetView,
    private val itemClickListener: (
        (
            item: CarouselItem.Item,
            widgetKey: String
        ) -> Unit
    )?
) : RecyclerView.ViewHolder(carouselWidgetView) {

    init {
        // The view's click callback is registered once per holder, so rebinding the holder to
        // other widgets does not add more callbacks.
        carouselWidgetView.setItemClickListener { item, viewKey ->
            itemClickListener?.invoke(item, viewKey)
        }
    }

    companion object {

        /**
         * Creates a new CarouselWidgetView from the parent's context.
         */
        fun create(
            parent: ViewGroup,
            itemClickListener: (
                (
                    item: CarouselItem.Item,
                    widgetKey: String
                ) -> Unit
            )?
        ) = CarouselWidgetViewHolder(CarouselWidgetView(parent.context), itemClickListener)
    }

    fun bindWidget(widget: WidgetItem.Content) {
        carouselWidgetView.bindWidget(widget)
    }
}
