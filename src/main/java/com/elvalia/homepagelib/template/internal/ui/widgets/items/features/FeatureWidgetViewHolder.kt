/*
 * Holds a FeatureWidgetView in a RecyclerView row and forwards taps to the optional callback with
 * the featureState of the last bound item; create builds the view from the parent's context.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem

internal class FeatureWidgetViewHolder(
    private val view: FeatureWidgetView,
    private val onItemClick: ((featureState: FeatureState) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * Stays null until bind runs, so taps before the first bind reach no callback.
     */
    private var widget: WidgetItem.WidgetItemState? = null

    init {
        view.setItemClickListener {
            widget?.let {
                onItemClick?.invoke(it.featureState)
            }
        }
    }

    /**
     * Calling bind again for a recycled row replaces the stored state, so later clicks report the
     * new item.
     */
    fun bind(widget: WidgetItem.WidgetItemState) {
        this.widget = widget
        view.bind(widget)
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onItemClick: ((featureState: FeatureState) -> Unit)?
        ): FeatureWidgetViewHolder {

            val context = parent.context
            val view = FeatureWidgetView(context)
            return FeatureWidgetViewHolder(view, onItemClick)
        }
    }
}
