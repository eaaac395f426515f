/*
 * Shows the color-collection tile in the background picker list. In init the holder sizes itself
 * with a spacer view of the configured width and height, and it adds a rounded border view only
 * when the configuration type is Stroke. Both steps run once per holder, so a recycled holder
 * keeps them across binds. bind loads the same drawable every time and stores the state that the
 * click listener later passes, with the adapter position, to the optional callback.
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
import backgrounditem.ColorBackgroundState
import com.elvalia.segmentationuilib.DrawableResourceIds
import com.elvalia.segmentationuilib.SegmentationLayouts
import imageloader.ImageLoader
import segmentationbinding.ColorBackgroundBinding
import viewhelper.ViewAnimationHelper

class ColorBackgroundViewHolder(
    private val binding: ColorBackgroundBinding,
    private val backgroundItemViewConfiguration: BackgroundItemConfiguration,
    private val onItemClick: ((Int, BackgroundItemState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
            // bound. The !! throws if a click arrives before the first bind.
            onItemClick?.invoke(bindingAdapterPosition, binding.viewState!!)
        }

        addPaddingView()

        drawStroke()
    }

    fun bind(viewState: ColorBackgroundState) {
        // The preview ignores viewState and always loads collections_black; only the binding
        // receives the state.
        ImageLoader.instance.requestBuilder()
            .load(DrawableResourceIds.collections_black)
            .into(binding.previewImageView)

        binding.viewState = viewState
        binding.executePendingBindings()
    }

    private fun drawStroke() {
        // Any type other than Stroke draws nothing and leaves separatorView as it was inflated.
        when (val type = backgroundItemViewConfiguration.type) {
            is BackgroundItemType.Stroke -> {
                val view = View(binding.root.context)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                val shape = GradientDrawable()
                // setStroke takes the width in pixels. getDimension below turns the corner
                // resource into pixels, so 8dp at density 2 gives 16f.
                shape.setStroke(
                    type.width,
                    ContextCompat.getColor(view.context, type.colorRes)
                )

                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = view.context.resources.getDimension(
                    backgroundItemViewConfiguration.cornerRadiusRes
                )

                view.background = shape

                // Clearing first keeps exactly one border view inside the separator.
                binding.separatorView.removeAllViews()
                binding.separatorView.addView(view)
            }
        }
    }

    private fun addPaddingView() {
        with(binding.itemContainer) {
            // Dropping the existing children leaves the spacer as the container's only child.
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
        ): ColorBackgroundViewHolder {
            return ColorBackgroundViewHolder(
                ViewAnimationHelper.inflate(
                    viewGroup = parent,
                    layoutResource = SegmentationLayouts.item_background_custom
                ),
                backgroundItemViewConfiguration,
                onItemClick
            )
        }
    }
}
