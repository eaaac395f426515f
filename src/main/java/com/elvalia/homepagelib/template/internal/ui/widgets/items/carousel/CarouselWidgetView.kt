/*
 * A horizontal, page-snapping list view that shows a carousel widget's items through
 * CarouselItemAdapter. Item clicks from the adapter are passed to whatever listener was most
 * recently set with setItemClickListener.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselItemAdapter
import databinding.CarouselWidgetViewBinding

class CarouselWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CarouselWidgetViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = CarouselItemAdapter()

    private var itemClickListener: ((item: CarouselItem.Item, itemKey: String) -> Unit)? = null


    init {
        // A horizontal LinearLayoutManager whose programmatic smooth scrolls use a custom
        // scroller, so their timing stays the same however far they go.
        binding.recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            // Smooth scrolls to the target position with a fixed duration
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView?,
                state: RecyclerView.State?,
                position: Int
            ) {
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // dx is ignored, so a move of one item and a move of ten items both take 250
                    // ms.
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        return 250
                    }
                }
                smoothScroller.targetPosition = position
                startSmoothScroll(smoothScroller)
            }
        }
        // itemClickListener is read when each click happens, not copied here, so a listener set
        // after construction still receives clicks.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null // disable animation when change item

        adapter.setItemClickListener { item, viewKey ->
            itemClickListener?.invoke(item, viewKey)
        }

        // Makes scrolling settle on one item at a time, like a pager.
        PagerSnapHelper().attachToRecyclerView(binding.recyclerView)
    }

    fun bindWidget(widget: WidgetItem.Content) {

        adapter.submitList(widget.items)
    }

    /**
     * Setting a new listener replaces the old one, and only the latest receives clicks.
     */
    fun setItemClickListener(function: (CarouselItem.Item, String) -> Unit) {
        itemClickListener = function
    }
}
