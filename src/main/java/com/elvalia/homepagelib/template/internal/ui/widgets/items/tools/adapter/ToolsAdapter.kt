/*
 * Adapter for the tools row. updateItems stores the items and the layout together and redraws
 * every cell. The layout then decides both the view type and how each new holder is built.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState

/** The tool cells; a change of layout recreates them, since each cell is sized for its layout. */
internal class ToolsAdapter : RecyclerView.Adapter<ToolsWidgetIconViewHolder>() {

    private var items: List<ToolsState.Item> = emptyList()
    private var layout: ToolsLayout = ToolsLayout.ScrollableLayout()
    private var itemClickListener: ((ToolsState.Item) -> Unit)? = null

    fun setItemClickListener(listener: (ToolsState.Item) -> Unit) {
        itemClickListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<ToolsState.Item>, layout: ToolsLayout) {
        this.items = items
        this.layout = layout
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Every position gets the same type: 1 for a fixed layout, 0 for a scrolling one. So holders
     * built for one kind are never rebound under the other.
     */
    override fun getItemViewType(position: Int) = if (layout is ToolsLayout.FixedLayout) 1 else 0

    /**
     * The click lambda reads itemClickListener when tapped, so a listener set later still applies.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ToolsWidgetIconViewHolder.create(parent, { itemClickListener?.invoke(it) }, layout)

    override fun onBindViewHolder(holder: ToolsWidgetIconViewHolder, position: Int) {
        when (val item = items[position]) {
            is ToolsState.Item.IconItem -> holder.bind(item)
        }
    }
}
