/*
 * Shows sticker market rows from the adapter's own list of StickerItemViewState values, and
 * applyItemChange replaces that list. The click and action callbacks set on the adapter are handed
 * to each StickerViewHolder when it is created, so a holder keeps the callbacks that were current
 * at that moment. Binding stores the state as the row's data-binding model, and both click
 * listeners read that model when tapped.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemStickerBinding
import marketlib.R
import viewutils.inflateBinding

/**
 * Sticker Market RecyclerView adapter.
 *
 */
class StickerMarketAdapter : RecyclerView.Adapter<StickerMarketAdapter.StickerViewHolder>() {

    /**
     * Owned only by this adapter; getItemCount and onBindViewHolder both read it, so it must match
     * what was last notified.
     */
    private val itemViewStateList = ArrayList<StickerItemViewState>()

    /**
     * Read once per holder in onCreateViewHolder, so reassigning it later does not reach rows that
     * already exist.
     */
    var onItemClick: ((StickerItemViewState) -> Unit)? = null
    var onItemAction: ((StickerItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder.create(parent, onItemClick, onItemAction)
    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        holder.bind(itemViewStateList[position])
    }

    override fun getItemCount(): Int {
        return itemViewStateList.size
    }

    /**
     * If position of [stickerMarketItemChangedEvent] is -1 reset all list.
     * Otherwise update only changed part of the list.
     *
     */
    internal fun applyItemChange(stickerMarketItemChangedEvent: StickerMarketItemChangedEvent) {
        // The whole list is replaced before either notify call, so the item count and contents
        // always match the event, even when only one row is redrawn.
        itemViewStateList.clear()
        itemViewStateList.addAll(stickerMarketItemChangedEvent.items)
        // -1 stands for a full refresh; any other value, e.g. 3, redraws only row 3 from the new
        // list.
        if (stickerMarketItemChangedEvent.position == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(stickerMarketItemChangedEvent.position)
        }

    }

    class StickerViewHolder(
        private val binding: ItemStickerBinding,
        private val onItemClick: ((StickerItemViewState) -> Unit)?,
        private val onItemAction: ((StickerItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object Factory {
            fun create(
                parent: ViewGroup,
                onItemClick: ((StickerItemViewState) -> Unit)?,
                onItemAction: ((StickerItemViewState) -> Unit)?
            ): StickerViewHolder {
                val binding: ItemStickerBinding = parent.inflateBinding(R.layout.item_sticker)
                return StickerViewHolder(binding, onItemClick, onItemAction)
            }
        }

        init {
            // Set once per holder, but the listeners read binding.model when tapped, so a recycled
            // row reports the item it currently shows; this relies on bind having run first.
            binding.itemStickerLayout.setOnClickListener { onItemClick?.invoke(binding.model!!) }
            binding.itemStickerButtonAction.setOnClickListener { onItemAction?.invoke(binding.model!!) }
        }

        fun bind(stickersMarketItemViewState: StickerItemViewState) {
            binding.model = stickersMarketItemViewState
            // Applies the new model at once rather than on the next frame, so the row is drawn
            // correctly within this bind.
            binding.executePendingBindings()
        }
    }
}
