/*
 * Renders the carousel's items in a RecyclerView and diffs each new list by key for identity and
 * by equality for content. The item's subclass picks a view type, and the view type picks the
 * holder. onBindViewHolder then casts the holder by the item's subclass again, so both mappings
 * must stay in step or the cast throws.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem

/** The carousel's cards: animated and cross-promo items in their own cards, the others in the static card. */
internal class CarouselItemAdapter : ListAdapter<CarouselItem.Item, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<CarouselItem.Item>() {
        override fun areItemsTheSame(oldItem: CarouselItem.Item, newItem: CarouselItem.Item) = oldItem.key == newItem.key
        override fun areContentsTheSame(oldItem: CarouselItem.Item, newItem: CarouselItem.Item) = oldItem == newItem
    }
) {
    private var itemClickListener: ((CarouselItem.Item, String) -> Unit)? = null

    fun setItemClickListener(listener: (CarouselItem.Item, String) -> Unit) {
        itemClickListener = listener
    }

    // Animated media is 1, cross-promo is 2 and anything else is 0; the same numbers choose the
    // holder below.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is CarouselItem.Item.AnimatedMediaItem -> 1
        is CarouselItem.Item.CrossPromoItem -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder gets this wrapper, not the listener itself, so it reads itemClickListener on
        // each click. A listener set after holders exist still gets clicks, and with none set a
        // click does nothing.
        val callback: (CarouselItem.Item, String) -> Unit = { item, key -> itemClickListener?.invoke(item, key) }
        return when (viewType) {
            1 -> CarouselWidgetAnimatedImageViewHolder.create(parent, callback)
            2 -> CarouselWidgetCrossPromoViewHolder.create(parent, callback)
            else -> CarouselWidgetStaticImageViewHolder.create(parent, callback)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is CarouselItem.Item.AnimatedMediaItem -> (holder as CarouselWidgetAnimatedImageViewHolder).bind(item)
            is CarouselItem.Item.CrossPromoItem -> (holder as CarouselWidgetCrossPromoViewHolder).bind(item)
            else -> (holder as CarouselWidgetStaticImageViewHolder).bind(item)
        }
    }
}
