/*
 * Shows the home page widget rows in a RecyclerView through ListAdapter, which diffs each
 * submitted list against the previous one on a background thread. getItemViewType maps each
 * WidgetItem kind to a number. onCreateViewHolder builds the holder for that number, and
 * onBindViewHolder casts the holder back by the item's kind, so those three tables must agree.
 * Click and action listeners live in nullable fields that can be set or cleared at any time.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselWidgetViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureWidgetViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalWidgetViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleWidgetViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsWidgetViewHolder

/**
 * The widget rows, one view type per widget kind; features (type 4) take one grid column each.
 */
internal class WidgetsAdapter : ListAdapter<WidgetItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<WidgetItem>() {
        /**
         * Rows count as the same row when their ids match, so two rows sharing an id would confuse
         * move and change detection.
         */
        override fun areItemsTheSame(oldItem: WidgetItem, newItem: WidgetItem) = oldItem.id == newItem.id
        /**
         * Data-class equality compares every constructor field, so any change in a row's state
         * rebinds that row.
         */
        override fun areContentsTheSame(oldItem: WidgetItem, newItem: WidgetItem) = oldItem == newItem
    }
) {
    // Receives the carousel item together with the String the carousel holder passes alongside it.
    private var onCarouselClick: ((CarouselItem.Item, String) -> Unit)? = null
    private var onToolsClick: ((ToolsState.Item) -> Unit)? = null
    private var onTitleClick: ((TitleItem) -> Unit)? = null
    private var onFeatureClick: ((FeatureState) -> Unit)? = null
    private var onHorizontalClick: ((HorizontalState.HorizontalItem) -> Unit)? = null
    private var onGalleryClick: ((GalleryWidgetState.GalleryItem) -> Unit)? = null
    // Receives the Boolean the gallery holder reports through its toggle callback.
    private var onGalleryToggle: ((Boolean) -> Unit)? = null
    // Receives WidgetAction values raised by the gallery holder, such as load-more requests or
    // permission updates.
    private var onWidgetAction: ((WidgetAction) -> Unit)? = null

    // submitList swaps in the new list after the diff, and passing the same list instance again is
    // ignored, so a changed list must be a new instance.
    fun submit(widgets: List<WidgetItem>) = submitList(widgets)

    // Each setter only replaces its field; passing null silences that kind of click.
    fun setOnCarouselClick(listener: ((CarouselItem.Item, String) -> Unit)?) { onCarouselClick = listener }
    fun setOnToolsClick(listener: ((ToolsState.Item) -> Unit)?) { onToolsClick = listener }
    fun setOnTitleClick(listener: ((TitleItem) -> Unit)?) { onTitleClick = listener }
    fun setOnFeatureClick(listener: ((FeatureState) -> Unit)?) { onFeatureClick = listener }
    fun setOnHorizontalClick(listener: ((HorizontalState.HorizontalItem) -> Unit)?) { onHorizontalClick = listener }
    fun setOnGalleryClick(listener: ((GalleryWidgetState.GalleryItem) -> Unit)?) { onGalleryClick = listener }
    fun setOnGalleryToggle(listener: ((Boolean) -> Unit)?) { onGalleryToggle = listener }
    fun setOnWidgetAction(listener: ((WidgetAction) -> Unit)?) { onWidgetAction = listener }

    // The numbers 1 to 6 are the view types. The when is exhaustive over the sealed WidgetItem, so
    // a new row kind fails to compile until it gets a number here.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is WidgetItem.TitleWidget -> 1
        is WidgetItem.ToolsWidgetState -> 2
        is WidgetItem.WidgetModel -> 3
        is WidgetItem.WidgetItemState -> 4
        is WidgetItem.WidgetState -> 5
        is WidgetItem.Content -> 6
    }

    // The holders call the listeners through these lambdas, so a listener set later still receives clicks.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // These branches mirror the numbers in getItemViewType. A type with no branch, 6 in
        // practice, falls to the else branch and builds a carousel holder.
        1 -> TitleWidgetViewHolder.create(parent) { onTitleClick?.invoke(it) }
        2 -> ToolsWidgetViewHolder.create(parent) { onToolsClick?.invoke(it) }
        // The gallery holder takes three callbacks, in this order: item click, toggle, then widget
        // action.
        3 -> GalleryWidgetViewHolder.create(
            parent, { onGalleryClick?.invoke(it) }, { onGalleryToggle?.invoke(it) }, { onWidgetAction?.invoke(it) }
        )
        4 -> FeatureWidgetViewHolder.create(parent) { onFeatureClick?.invoke(it) }
        5 -> HorizontalWidgetViewHolder.create(parent) { onHorizontalClick?.invoke(it) }
        else -> CarouselWidgetViewHolder.create(parent) { item, key -> onCarouselClick?.invoke(item, key) }
    }

    // Each cast relies on the holder having been built for the same item kind; a mismatch throws
    // ClassCastException.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is WidgetItem.TitleWidget -> (holder as TitleWidgetViewHolder).bind(item)
            is WidgetItem.ToolsWidgetState -> (holder as ToolsWidgetViewHolder).bind(item)
            is WidgetItem.WidgetModel -> (holder as GalleryWidgetViewHolder).bind(item)
            is WidgetItem.WidgetItemState -> (holder as FeatureWidgetViewHolder).bind(item)
            is WidgetItem.WidgetState -> (holder as HorizontalWidgetViewHolder).bind(item)
            is WidgetItem.Content -> (holder as CarouselWidgetViewHolder).bindWidget(item)
        }
    }
}
