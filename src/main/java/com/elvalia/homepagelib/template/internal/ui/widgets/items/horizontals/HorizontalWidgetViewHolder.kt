/*
 * Wraps a HorizontalWidgetView as a RecyclerView row. create builds the view from the parent's
 * context, init forwards the view's item clicks to the optional listener, and bind hands the
 * widget state straight to the view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem

internal class HorizontalWidgetViewHolder(
    private val horizontalWidgetView: HorizontalWidgetView,
    private val clickListener: ((item: HorizontalState.HorizontalItem) -> Unit)?,
) : RecyclerView.ViewHolder(horizontalWidgetView) {

    /**
     * Registered once per holder rather than per bind, so a null clickListener makes item clicks
     * no-ops for this holder's whole life.
     */
    init {
        // We are handling the click listener in the widget view.
        horizontalWidgetView.setItemClickListener { item -> clickListener?.invoke(item) }
    }

    fun bind(widget: WidgetItem.WidgetState) {
        horizontalWidgetView.bind(widget)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            clickListener: ((item: HorizontalState.HorizontalItem) -> Unit)?,
        ): HorizontalWidgetViewHolder {
            return HorizontalWidgetViewHolder(
                horizontalWidgetView = HorizontalWidgetView(parent.context),
                clickListener = clickListener
            )
        }
    }
}
