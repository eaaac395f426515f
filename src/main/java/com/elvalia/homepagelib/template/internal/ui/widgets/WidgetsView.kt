/*
 * Hosts a RecyclerView on a two-column grid fed by WidgetsAdapter, where each row's width is
 * chosen from the adapter's view type for that position. setWidgets posts the list to the adapter
 * rather than submitting it at once, and setListeners forwards every callback to the adapter
 * unchanged. The span lookup queries the adapter on every layout pass, so span sizes follow
 * whatever list was last submitted.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import databinding.WidgetsBinding

internal class WidgetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBinding: WidgetsBinding =
        WidgetsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Declared before init, so the adapter already exists when the span lookup below captures it.
     */
    private val adapter = WidgetsAdapter()
    /**
     * Two columns: a span size of 2 fills a row, while 1 takes half of it.
     */
    private val layoutManager = GridLayoutManager(context, 2)
    val recyclerView: RecyclerView = viewBinding.recyclerViewWidgetItems

    init {
        // View type 4 takes one column, every other type spans the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: view types 1, 4, 4, 2 lay out as a full row, then two half-width cells side
            // by side, then another full row. Types 1 to 3 and unknown types all get the same full
            // width.
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    1, 2, 3 -> 2
                    4 -> 1
                    else -> 2
                }
            }
        }

        viewBinding.recyclerViewWidgetItems.layoutManager = layoutManager
        viewBinding.recyclerViewWidgetItems.adapter = adapter
        // With no item animator, submitted changes appear at once instead of animating.
        viewBinding.recyclerViewWidgetItems.itemAnimator = null
    }

    fun setWidgets(widgets: List<WidgetItem>) {
        // Posting defers the submission to a later message on the view's thread; calls made in a
        // row are applied in the order they were made.
        recyclerView.post {
            adapter.submit(widgets)
        }
    }

    /**
     * Carousel clicks also receive a campaign id string, and gallery toggles pass a plain Boolean.
     */
    fun setListeners(
        onCarouselClick: ((item: CarouselItem.Item, campaignId: String) -> Unit)?,
        onToolsClick: ((item: ToolsState.Item) -> Unit)?,
        onTitleClick: ((item: TitleItem) -> Unit)?,
        onFeatureClick: ((featureState: FeatureState) -> Unit)?,
        onHorizontalClick: ((item: HorizontalState.HorizontalItem) -> Unit)?,
        onGalleryClick: ((item: GalleryWidgetState.GalleryItem) -> Unit)?,
        onGalleryToggle: ((toggle: Boolean) -> Unit)?,
        onWidgetAction: ((action: WidgetAction) -> Unit)?
    ) {
        adapter.setOnCarouselClick(onCarouselClick)
        adapter.setOnToolsClick(onToolsClick)
        adapter.setOnHorizontalClick(onHorizontalClick)
        adapter.setOnTitleClick(onTitleClick)
        adapter.setOnFeatureClick(onFeatureClick)
        adapter.setOnWidgetAction(onWidgetAction)
        adapter.setOnGalleryClick(onGalleryClick)
        adapter.setOnGalleryToggle(onGalleryToggle)
    }
}
