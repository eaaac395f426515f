/*
 * Feeds a RecyclerView from a list of texture item states, choosing a "none" or an image view
 * holder by each item's concrete type. The owner replaces the whole list through updateItems or
 * updateItemsAt, and each call names which rows to redraw. The shared viewConfiguration and the
 * click listener are handed to each holder when it is created.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import ah.ImageTextureViewHolder
import ah.NoneTextureViewHolder
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class TextureItemAdapter(
    private var viewConfiguration: TextureSelection
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickedListener: (
        (
        textureItemViewStateIndex: Int,
        textureItemViewState: TextureItemModel
    ) -> Unit
    )? = null

    /**
     * Replaced wholesale on every update. Positions index straight into this list.
     */
    private val items = ArrayList<TextureItemModel>()

    fun setItemClickedListener(
        itemClickedListener: (
            (
            textureItemViewStateIndex: Int,
            textureItemViewState: TextureItemModel
        ) -> Unit
        )
    ) {
        this.itemClickedListener = itemClickedListener
    }

    companion object {
        private const val VIEW_TYPE_NONE_TEXTURE = 0
        private const val VIEW_TYPE_TEXTURE = 1
    }

    /**
     * The new list is copied in, but only the rows at before and after are redrawn. Any other
     * changed rows keep showing stale content until they are rebound.
     */
    fun updateItems(
        textureItemViewStateList: List<TextureItemModel>,
        before: Int,
        after: Int
    ) {
        items.clear()
        items.addAll(textureItemViewStateList)

        if (after != -1) {
            notifyItemChanged(after)
        }

        if (before != -1) {
            notifyItemChanged(before)
        }
    }

    /**
     * Passing -1 redraws every row, for example when all selections are cleared. Any other index
     * redraws only that row.
     */
    fun updateItemsAt(textureItemViewStateList: List<TextureItemModel>, indexToSelect: Int) {
        items.clear()
        items.addAll(textureItemViewStateList)
        if (indexToSelect == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(indexToSelect)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, which compiles only because TextureItemModel's subtypes are
        // limited to these two.
        return when (items[position]) {
            is NoneTextureItemViewState -> VIEW_TYPE_NONE_TEXTURE
            is ImageTextureItemViewState -> VIEW_TYPE_TEXTURE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder type is matched with its item type. A mismatch would fail on the cast.
        when (holder) {
            is NoneTextureViewHolder -> {
                val item = items[position] as NoneTextureItemViewState
                holder.bind(item)
            }
            is ImageTextureViewHolder -> {
                val item = items[position] as ImageTextureItemViewState
                holder.bind(item)
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    /**
     * The listener is read when a holder is created, so it must be set before the list first lays
     * out rows. Holders created earlier keep a null listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_NONE_TEXTURE -> {
                NoneTextureViewHolder.create(
                    parent,
                    viewConfiguration,
                    itemClickedListener
                )
            }

            VIEW_TYPE_TEXTURE -> {
                ImageTextureViewHolder.create(
                    parent,
                    viewConfiguration,
                    itemClickedListener
                )
            }

            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
