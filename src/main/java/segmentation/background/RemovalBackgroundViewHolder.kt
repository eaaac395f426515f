/*
 * Shows the remove-background tile in the background picker list. In init the holder adds a spacer
 * of the configured width and height, and it adds a rounded border view only for a Stroke
 * configuration. Both run once per holder, so the views stay across recycling. bind always shows
 * the same remove icon and stores the state that the click listener hands to the optional callback
 * along with the adapter position.
 */
package segmentation.background

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import backgrounditem.BackgroundItemConfiguration
import backgrounditem.BackgroundItemState
import backgrounditem.BackgroundItemType
import backgrounditem.RemovalBackgroundState
import com.elvalia.segmentationuilib.DrawableResourceIds
import com.elvalia.segmentationuilib.SegmentationLayouts
import imageloader.ImageLoader
import segmentationbinding.RemovalBackgroundBinding
import viewhelper.ViewAnimationHelper

class RemovalBackgroundViewHolder(
    private val binding: RemovalBackgroundBinding,
    private val backgroundItemViewConfiguration: BackgroundItemConfiguration,
    private val onItemClick: ((Int, BackgroundItemState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) for a detached holder.
            // The !! throws if a click precedes the first bind.
            onItemClick?.invoke(bindingAdapterPosition, binding.viewState!!)
        }

        addPaddingView()

        drawStroke()
    }

    fun bind(viewState: RemovalBackgroundState) {
        // The icon is always ic_preview_remove whatever viewState holds; only the data binding
        // receives the state.
        ImageLoader.instance.requestBuilder()
            .load(DrawableResourceIds.ic_preview_remove)
            .into(binding.previewImageView)

        binding.viewState = viewState
        binding.executePendingBindings()
    }

    private fun drawStroke() {
        // Nothing is drawn for a type other than Stroke, and separatorView stays as inflated.
        when (val type = backgroundItemViewConfiguration.type) {
            is BackgroundItemType.Stroke -> {
                val view = View(binding.root.context)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                val shape = GradientDrawable()
                // setStroke expects pixels for the width. getDimension converts the corner
                // resource to pixels, so 4dp at density 2 gives 8f.
                shape.setStroke(
                    type.width,
                    ContextCompat.getColor(view.context, type.colorRes)
                )

                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = view.context.resources.getDimension(
                    backgroundItemViewConfiguration.cornerRadiusRes
                )

                view.background = shape

                // Clearing first leaves exactly one border view in the separator.
                binding.separatorView.removeAllViews()
                binding.separatorView.addView(view)
            }
        }
    }

    private fun addPaddingView() {
        with(binding.itemContainer) {
            // After clearing, the spacer is the container's only child.
            removeAllViews()

            val view = View(binding.root.context)
            view.layoutParams = FrameLayout.LayoutParams(
                backgroundItemViewConfiguration.width,
                backgroundItemViewConfiguration.height
            )

            addView(view)
        }
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            backgroundItemViewConfiguration: BackgroundItemConfiguration,
            onItemClick: ((Int, BackgroundItemState) -> Unit)?
        ): RemovalBackgroundViewHolder {
            return RemovalBackgroundViewHolder(
                ViewAnimationHelper.inflate(
                    viewGroup = parent,
                    layoutResource = SegmentationLayouts.item_background_removal
                ),
                backgroundItemViewConfiguration,
                onItemClick
            )
        }
    }
}
