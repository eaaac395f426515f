/*
 * Shows one filter preview in a RecyclerView row. bind loads the icon from the app's assets for
 * ASSET origin, or straight from the item URL for REMOTE, then stores the state on the data
 * binding. A row click reports the adapter position and that stored state to the optional
 * callback.
 */
package app.filter.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.duotonelib.model.Origin
import id.R
import ip.BiCallback
import kd.ItemFilterDuoBinding
import od.PreviewState
import ph.ImageLoader
import va.inflate

class FilterViewHolder internal constructor(
    private val binding: ItemFilterDuoBinding,
    private val onItemClick: BiCallback<Int, PreviewState, Unit>?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View) {
        // This relies on bind having set binding.viewState before any click can arrive.
        onItemClick?.invoke(bindingAdapterPosition, binding.viewState!!)
    }

    fun bind(viewState: PreviewState) {

        when (viewState.origin) {
            Origin.ASSET -> {
                val coverUrl = "file:///android_asset/${viewState.item.iconUrl}"
                ImageLoader.get().load(coverUrl).into(binding.filterImageView)
            }
            Origin.REMOTE -> {
                ImageLoader.get().load(viewState.item.iconUrl).into(binding.filterImageView)
            }
            else -> {
            }
        }

        binding.viewState = viewState
        // Applies the new state to the views immediately, so a recycled row never briefly shows
        // the previous filter.
        binding.executePendingBindings()
    }

    companion object {

        fun create(
            parent: ViewGroup,
            onItemClick: BiCallback<Int, PreviewState, Unit>?
        ): FilterViewHolder {
            val binding = parent.inflate<ItemFilterDuoBinding>(R.layout.item_filter_duo)
            return FilterViewHolder(binding, onItemClick)
        }
    }
}
