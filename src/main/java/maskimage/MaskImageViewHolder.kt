/*
 * Row holder for a mask image list. create inflates item_mask_image, bind loads the mask icon and
 * hands the view state to data binding, and a click on the root reports the adapter position
 * together with that state. bind must run before any click, because the click handler reads the
 * bound state with !!.
 */
package maskimage

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.model.Origin
import databinding.MaskImageBinding
import syvavex.mask.ImageMaskItemViewState
import extensions.inflate
import imageloader.ImageLoader

class MaskImageViewHolder(
    private val binding: MaskImageBinding,
    private val itemClickListener: ((Int, ImageMaskItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object factory {
        fun create(
            parent: ViewGroup,
            itemClickListener: ((Int, ImageMaskItemViewState) -> Unit)?
        ): MaskImageViewHolder {
            return MaskImageViewHolder(
                parent.inflate(R.layout.item_mask_image),
                itemClickListener
            )
        }
    }

    init {
        binding.root.setOnClickListener {
            itemClickListener?.invoke(
                bindingAdapterPosition,
                binding.viewState!!
            )
        }
    }

    fun bind(itemViewState: ImageMaskItemViewState) {
        // REMOTE icons load straight from their URL and ASSET icons from the app's assets folder.
        // Other origins load nothing.
        when (itemViewState.origin) {
            Origin.REMOTE -> ImageLoader.get().load(itemViewState.maskDataModel.maskItem.iconUrl)
                .into(binding.placeholder)

            Origin.ASSET -> ImageLoader
                .get().load("file:///android_asset/" + itemViewState.maskDataModel.maskItem.iconUrl)
                .into(binding.placeholder)

            else -> {
            }
        }

        binding.viewState = itemViewState
        // Applies the new state now instead of waiting for the next frame.
        binding.executePendingBindings()
    }
}
