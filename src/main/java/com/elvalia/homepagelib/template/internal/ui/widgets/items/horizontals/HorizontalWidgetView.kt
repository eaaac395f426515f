/*
 * Shows a home-page horizontal row in one horizontally scrolling RecyclerView, whose anonymous
 * adapter reads this view's items list. bind() takes the row state, applies its style colour and
 * swaps in the items. The adapter then picks a view type per item, creates the matching holder and
 * binds it. Taps travel from a holder's callback through itemClickListener, which is read at tap
 * time, so setItemClickListener works whether it is called before or after bind.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAnimatedImageViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetStaticImageViewHolder

/**
 * A horizontally scrolling row of items: animated ones in the animated card, the others in the static card.
 */
internal class HorizontalWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null
    /**
     * Replaced whole by bind. The adapter reads it on every count, type and bind call, so each
     * change needs a notify, as bind does.
     */
    private var items: List<HorizontalState.HorizontalItem> = emptyList()

    private val recyclerView = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size

            // Type 1 goes only to animated items; content and before/after items both get 0. That
            // is why onBindViewHolder can cast both of those to the static holder.
            override fun getItemViewType(position: Int) =
                if (items[position] is HorizontalState.HorizontalItem.AnimatedHorizontalStateItem) 1 else 0

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                if (viewType == 1) {
                    HorizontalWidgetAnimatedImageViewHolder.create(parent) { itemClickListener?.invoke(it) }
                } else {
                    HorizontalWidgetStaticImageViewHolder.create(parent) { itemClickListener?.invoke(it) }
                }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The conversion keeps the common fields and passes the before media as the
                // thumbnail, so its source becomes the background URL. The overlay image and the
                // animation type are dropped.
                when (val item = items[position]) {
                    is HorizontalState.HorizontalItem.AnimatedHorizontalStateItem ->
                        (holder as HorizontalWidgetAnimatedImageViewHolder).bind(item)
                    is HorizontalState.HorizontalItem.ItemContent -> (holder as HorizontalWidgetStaticImageViewHolder).bind(item)
                    // A before/after item shows in the static card, its after picture as the content.
                    is HorizontalState.HorizontalItem.BeforeAfterHorizontalStateItem ->
                        (holder as HorizontalWidgetStaticImageViewHolder).bind(
                            HorizontalState.HorizontalItem.ItemContent(
                                item.id, item.name, item.isLoaded, item.badge, item.marginStart, item.marginTop,
                                item.marginEnd, item.afterMedia, item.beforeMedia, item.title, item.deeplink
                            )
                        )
                }
            }
        }
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @android.annotation.SuppressLint("NotifyDataSetChanged")
    fun bind(widget: WidgetItem.WidgetState) {
        // Without a style the background is left as it was, so a colour set by an earlier bind
        // stays.
        widget.state.style?.let { setBackgroundColor(ContextCompat.getColor(context, it.backgroundColor)) }
        items = widget.state.items
        // Every item is rebound, since the new list is not compared with the old one.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setItemClickListener(listener: (HorizontalState.HorizontalItem) -> Unit) {
        itemClickListener = listener
    }
}
