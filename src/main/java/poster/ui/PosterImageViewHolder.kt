/*
 * Shows one poster thumbnail in a RecyclerView. create inflates the item layout, and bind loads
 * the preview image and stores the view state in the data binding. The click listener set in init
 * later passes that stored state and the adapter position to the optional callback.
 */
package poster.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imageposterlib.PosterLayouts
import com.elvalia.imageposterlib.model.Origin
import imageloader.ImageLoader
import imageselection.ImageItemViewState
import ui.imageposter.binding.PosterItemBinding
import viewhelper.ViewAnimationHelper

class PosterImageViewHolder(
    private val binding: PosterItemBinding,
    private val onItemClick: ((Int, ImageItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The click listener is set once here, so it reads binding.posterItem, and the !!
            // throws if a click arrives before bind has run.
            onItemClick?.invoke(bindingAdapterPosition, binding.posterItem!!)
        }
    }

    fun bind(viewState: ImageItemViewState) {
        when (viewState.origin) {
            Origin.ASSET -> ImageLoader
                .instance
                .requestBuilder()
                .load("file:///android_asset/" + viewState.item.iconUrl)
                .into(binding.previewImageView)
            Origin.REMOTE -> ImageLoader
                .instance
                .requestBuilder()
                .load(viewState.item.iconUrl)
                .into(binding.previewImageView)
        }
        // The click listener reads this state back, so it must be set on every bind.
        // executePendingBindings applies it now instead of on the next frame.
        binding.posterItem = viewState
        binding.executePendingBindings()
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            onItemClick: ((Int, ImageItemViewState) -> Unit)?
        ): PosterImageViewHolder {
            return PosterImageViewHolder(
                ViewAnimationHelper.inflate(
                    viewGroup = parent,
                    layoutResource = PosterLayouts.item_poster_image
                ),
                onItemClick
            )
        }
    }
}
