package com.elvalia.homepagelib.template.internal.ui.widgets.items.title

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem.TitleWidget

/**
 * RecyclerView ViewHolder for displaying a title widget item.
 * Handles binding of WidgetState to TitleWidgetView and click handling.
 *
 * This ViewHolder:
 * - Creates and manages TitleWidgetView instances
 * - Binds WidgetState data to the view
 * - Handles click events and forwards them to the click callback
 */
internal class TitleWidgetViewHolder(
    private val titleWidgetView: TitleWidgetView,
    private val onItemClick: ((TitleItem) -> Unit)?
) : RecyclerView.ViewHolder(titleWidgetView) {

    /**
     * The listener is wired once per holder rather than on every bind; with a null onItemClick,
     * clicks do nothing.
     */
    init {
        // Forward click events from the view to the callback
        titleWidgetView.setItemClickListener { titleItem ->
            onItemClick?.invoke(titleItem)
        }
    }

    /**
     * Binds a WidgetState to this view holder.
     *
     * @param widget The widget state containing title item data
     */
    fun bind(widget: TitleWidget) {
        // Every bind sets text, size and color again, so a recycled holder shows none of its
        // previous item.
        titleWidgetView.bind(widget)
    }

    companion object {

        /**
         * Creates a new TitleWidgetViewHolder instance.
         *
         * @param parent The parent view group
         * @param onItemClick Optional click listener for handling item clicks
         * @return A new TitleWidgetViewHolder
         */
        fun create(
            parent: ViewGroup,
            onItemClick: ((TitleItem) -> Unit)?
        ): TitleWidgetViewHolder {
            // The view uses the parent's context for its theme and resources but is not added to
            // the parent here.
            val widgetView = TitleWidgetView(parent.context)

            return TitleWidgetViewHolder(widgetView, onItemClick)
        }
    }
}
