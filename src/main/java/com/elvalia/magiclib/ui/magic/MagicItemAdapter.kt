/*
 * Shows a list of ItemViewState in a RecyclerView, with one row layout for NoneItemViewState and
 * another for MagicItemViewState. setItems replaces the whole list and redraws every row.
 * getItemViewType picks the layout from the item's subclass, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder pushes the item into that holder's data binding. One click
 * listener is shared: holders capture it when they are created, and selectItemByStyleId calls it
 * directly. For that reason setOnItemClickListener should run before any rows are created.
 */
package com.elvalia.magiclib.ui.magic

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemMagicBinding
import databinding.ItemNoneBinding
import extensions.inflate
import magiclib.R

/**
 * Magic item adapter
 */
class MagicItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each holder captures this when it is created, so holders that already exist keep the
     * listener that was set at that time.
     */
    private var onItemClickListener: ((ItemViewState) -> Unit)? = null
    private var items = arrayListOf<ItemViewState>()

    fun setItems(magicItemViewStateList: List<ItemViewState>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // show up only after setItems is called again.
        items.clear()
        items.addAll(magicItemViewStateList)
        notifyDataSetChanged()
    }

    fun selectItemByStyleId(styleId: String) {
        // The first item with that style id wins, so any duplicates are never chosen, and an
        // unknown id does nothing. The listener fires just as if that row were tapped.
        val item = items.firstOrNull { it.styleId == styleId }
        if (item != null) {
            onItemClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MAGIC_ITEM_VIEW_TYPE_NONE -> {
                NoneItemViewHolder.create(parent, onItemClickListener)
            }

            MAGIC_ITEM_VIEW_TYPE_MAGIC -> {
                MagicItemViewHolder.create(parent, onItemClickListener)
            }

            else -> {
                // getItemViewType returns only the two known values; any other value throws
                // IllegalStateException.
                error("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MagicItemViewHolder -> {
                // This cast relies on getItemViewType having given this position the Magic type,
                // which it does only for MagicItemViewState.
                holder.bind(items[position] as MagicItemViewState)
            }

            is NoneItemViewHolder -> {
                holder.bind(items[position] as NoneItemViewState)
            }

            else -> {
                error("View holder type not found $holder")
            }
        }
    }

    fun setOnItemClickListener(listener: ((ItemViewState) -> Unit)?) {
        this.onItemClickListener = listener
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed ItemViewState, so a new subclass stops this from
        // compiling until it gets a view type.
        return when (items[position]) {
            is NoneItemViewState -> {
                MAGIC_ITEM_VIEW_TYPE_NONE
            }

            is MagicItemViewState -> {
                MAGIC_ITEM_VIEW_TYPE_MAGIC
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Magic item view holder
     */
    class MagicItemViewHolder(
        private val binding: ItemMagicBinding,
        private val listener: ((MagicItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                viewGroup: ViewGroup,
                listener: ((MagicItemViewState) -> Unit)?
            ): MagicItemViewHolder {
                val binding = viewGroup.inflate<ItemMagicBinding>(R.layout.item_magic)
                return MagicItemViewHolder(binding, listener)
            }
        }

        init {
            // The click handler is set once per holder, but it reads the item bound at click time,
            // so a recycled holder reports its latest item.
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        fun bind(magicItemViewState: MagicItemViewState) {
            binding.magicItemViewState = magicItemViewState
            binding.executePendingBindings()
        }

        /**
         * This passes whatever item bind last stored in the binding.
         */
        private fun onItemClick(view: View) {
            listener?.invoke(binding.magicItemViewState!!)
        }
    }

    /**
     * None item view holder
     */
    class NoneItemViewHolder(
        private val binding: ItemNoneBinding,
        private val listener: ((NoneItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                viewGroup: ViewGroup,
                listener: ((NoneItemViewState) -> Unit)?
            ): NoneItemViewHolder {
                val binding = viewGroup.inflate<ItemNoneBinding>(R.layout.item_none)
                return NoneItemViewHolder(binding, listener)
            }
        }

        init {
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        fun bind(noneItemViewState: NoneItemViewState) {
            binding.noneItemViewState = noneItemViewState
            binding.executePendingBindings()
        }

        private fun onItemClick(view: View) {
            listener?.invoke(binding.noneItemViewState!!)
        }
    }

    companion object {
        /**
         * The two values only need to differ, because they pair getItemViewType with
         * onCreateViewHolder.
         */
        const val MAGIC_ITEM_VIEW_TYPE_NONE = 0
        const val MAGIC_ITEM_VIEW_TYPE_MAGIC = 1
    }
}
