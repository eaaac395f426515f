/*
 * Renders a sideways-scrolling gallery grid, three rows high, and switches it between real items
 * and a permission prompt according to the widget state passed to bind. bind stores that model,
 * and the permission button and the scroll listener read it later. Grid taps are relayed through
 * itemClickListener. The button reports whether permission is permanently denied. Scrolling calls
 * onLoadMore, which sends a load-more action. Each listener is nullable and called with ?., so
 * events that arrive while it is unset are dropped.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagelib.DimensionResources
import com.elvalia.homepagelib.StringResources
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetAction
import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState.GalleryItem
import databinding.GalleryWidgetBinding
import extensions.visible
import gallerylist.GalleryAdapter
import gallerylist.SpacingItemDecoration
import viewutils.gone
import java.util.UUID

internal class GalleryWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var itemClickListener: ((GalleryItem) -> Unit)? = null
    private var permissionAllowClickListener: ((isPermanentlyDenied: Boolean) -> Unit)? = null
    private var actionListener: ((WidgetAction) -> Unit)? = null

    private val viewBinding: GalleryWidgetBinding = GalleryWidgetBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds the model from the last bind call. While it is null, the button reports false and the
     * scroll listener neither loads more nor reports loading, because null compared with false or
     * true is false.
     */
    private var widget: WidgetItem.WidgetModel? = null

    private val adapter = GalleryAdapter()

    /**
     * Twelve cells on a three-row grid make four columns.
     */
    private val minimumListSizeToFillFirstPage: Int
        get() = 12

    init {
        viewBinding.recyclerViewGallery.addItemDecoration(
            SpacingItemDecoration(
                resources.getDimensionPixelSize(
                    DimensionResources.hpt_gallery_item_spacing
                ), false
            )
        )

        // On a horizontal GridLayoutManager the span count sets the number of rows, so items fill
        // each column of three before moving to the next column.
        viewBinding.recyclerViewGallery.layoutManager = GridLayoutManager(
            context,
            3
        ).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        viewBinding.recyclerViewGallery.adapter = adapter
        // With no item animator, swapping placeholders for real items has no change animation.
        viewBinding.recyclerViewGallery.itemAnimator = null
        // The lambda reads the field on every click, so a listener set after init is still
        // reached.
        adapter.itemClickListener = {
            itemClickListener?.invoke(it)
        }

        viewBinding.buttonAction.setOnClickListener(::onAllowPermissionClick)
        // This must come after the layout manager is set, because attachScrollListener casts it to
        // LinearLayoutManager, which GridLayoutManager extends.
        attachScrollListener(viewBinding.recyclerViewGallery)
    }

    fun bind(widget: WidgetItem.WidgetModel) {
        this.widget = widget
        viewBinding.recyclerViewGallery.setBackgroundColor(
            ContextCompat.getColor(context, widget.state.backgroundColor)
        )
        viewBinding.textTitle.setTextColor(ContextCompat.getColor(context, widget.state.textColor))
        viewBinding.textSubtitle.setTextColor(ContextCompat.getColor(context, widget.state.textColor))

        // Only the four listed states change the view; any other state leaves the previous content
        // and prompt visibility unchanged.
        when (widget.state.permissionState) {
            GalleryPermissionState.GRANTED,
            GalleryPermissionState.PARTIAL_GRANTED -> {
                val itemsToShow = widget.state.items
                val listSize = itemsToShow.size
                val minimumItemCount = minimumListSizeToFillFirstPage
                // Pad with placeholder items so the first page is filled
                if (listSize < minimumItemCount) {
                    itemsToShow.toMutableList().apply {
                        addAll(
                            createPlaceholderItems(
                                count = (minimumItemCount - listSize),
                                spacing = widget.state.spacing
                            )
                        )
                    }
                } else {
                    itemsToShow
                }.also {
                    // This submission runs later on the view's message queue, whereas the denied
                    // branches submit immediately.
                    viewBinding.recyclerViewGallery.post {
                        submitItems(it)
                    }
                }
                viewBinding.layoutAllowPermission.gone()
            }

            GalleryPermissionState.DENIED -> {
                // A full page of placeholder cells sits behind the prompt, and only the subtitle
                // and button text differ from the permanently denied branch.
                adapter.submitList(createPlaceholderItems(spacing = widget.state.spacing))
                viewBinding.layoutAllowPermission.visible()
                viewBinding.textSubtitle.setText(StringResources.hpt_gallery_permission_required_subtitle_allow)
                viewBinding.buttonAction.setText(StringResources.hpt_gallery_permission_required_action_allow)
            }

            GalleryPermissionState.PERMANENTLY_DENIED -> {
                adapter.submitList(createPlaceholderItems(spacing = widget.state.spacing))
                viewBinding.layoutAllowPermission.visible()
                viewBinding.textSubtitle.setText(StringResources.hpt_gallery_permission_required_subtitle_settings)
                viewBinding.buttonAction.setText(StringResources.hpt_gallery_permission_required_action_go_to_settings)
            }

            else -> {
                // Do nothing
            }
        }
    }

    fun setActionListener(onActionListener: (WidgetAction) -> Unit) {
        actionListener = onActionListener
    }

    fun setItemClickListener(itemClickListener: (GalleryItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    fun setPermissionAllowClickListener(permissionAllowClickListener: ((isPermanentlyDenied: Boolean) -> Unit)?) {
        this.permissionAllowClickListener = permissionAllowClickListener
    }

    private fun onAllowPermissionClick(clickedView: View) {
        // The value is true only when the bound state is PERMANENTLY_DENIED, so the caller can
        // pick between asking again and opening settings.
        permissionAllowClickListener?.invoke(widget?.state?.permissionState == GalleryPermissionState.PERMANENTLY_DENIED)
    }

    /**
     * Each placeholder gets a fresh random UUID string, Uri.EMPTY and the given spacing, so no two
     * placeholders share an id, even across binds.
     */
    private fun createPlaceholderItems(
        count: Int = minimumListSizeToFillFirstPage,
        spacing: Int
    ) = mutableListOf<GalleryItem>().apply {
        (0 until count).forEach { _ ->
            add(
                GalleryItem.GalleryItemImpl(
                    UUID.randomUUID().toString(), Uri.EMPTY, spacing
                )
            )
        }
    }

    private fun submitItems(items: List<GalleryItem>) {
        adapter.submitList(items)
    }

    /**
     * This is an inner class so it can read the outer widget and actionListener at scroll time.
     * canLoadMore is true only when a bound state has isLastPage set to false.
     */
    private inner class GalleryScrollListener(
        layoutManager: LinearLayoutManager
    ) : ScrollListenerBase(layoutManager) {

        override fun canLoadMore(): Boolean {
            return widget?.state?.isLastPage == false
        }

        override fun isLoadingMore(): Boolean {
            return widget?.state?.isLoading == true
        }

        override fun onLoadMore() {
            actionListener?.invoke(WidgetAction.GalleryAction.LoadMoreAction)
        }
    }

    private fun attachScrollListener(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(GalleryScrollListener(layoutManager))
    }
}
