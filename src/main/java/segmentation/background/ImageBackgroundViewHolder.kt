/*
 * Shows a picture background tile in the background picker list. In init the holder sizes itself
 * with a spacer view of the configured width and height, and it overlays a rounded border view
 * only when the configuration type is Stroke. These steps run once per holder, not per bind, so a
 * recycled holder keeps them. bind loads the item's icon from assets or from a remote path and
 * stores the state, which the click listener passes to the optional callback together with the
 * adapter position.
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
import backgrounditem.ImageBackgroundState
import com.elvalia.segmentationuilib.SegmentationLayouts
import com.elvalia.segmentationuilib.views.main.model.Origin
import imageloader.ImageLoader
import segmentationbinding.ImageBackgroundBinding
import viewhelper.ViewAnimationHelper

class ImageBackgroundViewHolder(
    private val binding: ImageBackgroundBinding,
    private val backgroundItemViewConfiguration: BackgroundItemConfiguration,
    private val onItemClick: ((Int, BackgroundItemState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The position is RecyclerView.NO_POSITION (-1) if the holder has been detached from
            // its adapter. The !! throws when a click comes before bind has stored a state.
            onItemClick?.invoke(bindingAdapterPosition, binding.viewState!!)
        }

        addPaddingView()

        drawStroke()
    }

    fun bind(viewState: ImageBackgroundState) {
        when (viewState.origin) {
            Origin.ASSET -> ImageLoader
                .instance
                .requestBuilder()
                .load("file:///android_asset/" + viewState.item.item.iconPath)
                .into(binding.previewImageView)
            Origin.REMOTE -> ImageLoader
                .instance
                .requestBuilder()
                .load(viewState.item.item.iconPath)
                .into(binding.previewImageView)
        }

        // The click listener depends on this stored state. executePendingBindings pushes it to the
        // views right away rather than on the next frame.
        binding.viewState = viewState
        binding.executePendingBindings()
    }

    private fun drawStroke() {
        // Configuration types other than Stroke add no border.
        when (val type = backgroundItemViewConfiguration.type) {
            is BackgroundItemType.Stroke -> {
                val view = View(binding.root.context)
                view.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                val shape = GradientDrawable()
                // The stroke width is used as pixels. The corner radius resource is converted to
                // pixels by getDimension, so 12dp at density 3 yields 36f.
                shape.setStroke(
                    type.width,
                    ContextCompat.getColor(view.context, type.colorRes)
                )

                shape.shape = GradientDrawable.RECTANGLE
                shape.cornerRadius = view.context.resources.getDimension(
                    backgroundItemViewConfiguration.cornerRadiusRes
                )

                view.background = shape

                // Removing old children before adding keeps a single border view in the separator.
                binding.separatorView.removeAllViews()
                binding.separatorView.addView(view)
            }
        }
    }

    private fun addPaddingView() {
        // Clearing the container makes the spacer its only child.
        with(binding.itemContainer) {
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
        ): ImageBackgroundViewHolder {
            return ImageBackgroundViewHolder(
                ViewAnimationHelper.inflate(
                    viewGroup = parent,
                    layoutResource = SegmentationLayouts.item_background_image
                ),
                backgroundItemViewConfiguration,
                onItemClick
            )
        }
    }
}
