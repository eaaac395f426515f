/*
 * Hosts the tools widget: an inflated layout whose RecyclerView is driven by a ToolsAdapter.
 * bindWidget chooses a layout from the item count, sizes the list for that layout, then hands the
 * items and layout to the adapter. Item clicks travel from the adapter through a listener that
 * callers register on this view.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagelib.DimensionResources
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.adapter.ToolsLayout
import display.screenWidth
import databinding.ToolsWidgetBinding

internal class ToolsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ToolsWidgetBinding.inflate(LayoutInflater.from(context), this, true)
    private val adapter: ToolsAdapter = ToolsAdapter()
    private var itemClickListener: ((ToolsState.Item) -> Unit)? = null

    init {
        binding.recyclerView.adapter = adapter
        // The adapter is wired once here and reads itemClickListener when a click happens, so a
        // listener set later still takes effect. Clicks that arrive before a listener is set are
        // ignored.
        adapter.setItemClickListener { item -> itemClickListener?.invoke(item) }
    }

    private fun createLayout(state: ToolsState): ToolsLayout {
        val itemsCount = state.items.size
        // More than four items scroll, and zero to four use a fixed layout given the count and
        // horizontal padding. For example, 5 items scroll while 4 stay fixed.
        return if (itemsCount > 4) {
            ToolsLayout.ScrollableLayout()
        } else {
            ToolsLayout.FixedLayout(
                itemCount = itemsCount,
                contentPadding = resources.getDimensionPixelSize(DimensionResources.home_template_padding_horizontal)
            )
        }
    }

    private fun applyLayout(layout: ToolsLayout) {
        when (layout) {
            is ToolsLayout.ScrollableLayout -> {
                // The height scales with screen width: a width of 1080 gives 1080 / 3.8 = 284
                // after truncation. requestLayout makes the changed params take effect.
                binding.recyclerView.layoutParams.height = (screenWidth() / 3.8).toInt()
                binding.recyclerView.requestLayout()
            }
            is ToolsLayout.FixedLayout -> {
                // let's not do anything for layout changes here
            }
        }
    }

    fun bindWidget(widget: WidgetItem.ToolsWidgetState) {
        // The layout is built from the same state before the items are pushed, so the adapter
        // receives the items and their layout together.
        val layout = createLayout(state = widget.toolsState)
        applyLayout(layout = layout)
        adapter.updateItems(
            items = widget.toolsState.items,
            layout = layout
        )
    }

    fun setItemClickListener(itemClickListener: (ToolsState.Item) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
