/*
 * Wraps a ToolsWidgetView in a RecyclerView holder: create builds the view from the parent's
 * context, init forwards the view's item clicks to the optional listener, and bind hands widget
 * state straight to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem

internal class ToolsWidgetViewHolder(
    private val toolsWidgetView: ToolsWidgetView,
    private val itemClickListener: ((ToolsState.Item) -> Unit)?
) : RecyclerView.ViewHolder(toolsWidgetView) {

    init {
        // Registered once per holder, and a null listener turns clicks into no-ops.
        toolsWidgetView.setItemClickListener { item ->
            itemClickListener?.invoke(item)
        }
    }

    fun bind(widget: WidgetItem.ToolsWidgetState) {
        toolsWidgetView.bindWidget(widget)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: ((ToolsState.Item) -> Unit)?
        ): ToolsWidgetViewHolder {
            return ToolsWidgetViewHolder(ToolsWidgetView(parent.context), clickListener)
        }
    }
}
