/*
 * RecyclerView adapter that shows a list of mask item view states, each bound through a
 * MaskImageViewHolder. Callers replace the whole list through one of the two update methods. Each
 * then notifies either every row or only the rows given by index. The click listener is handed to
 * each holder when it is created, so it should be set before the list first lays out.
 */
package syvavex.mask

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import maskimage.MaskImageViewHolder

class MaskItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each update clears and refills this list, so later changes to the list passed in do not
     * alter what is shown.
     */
    private val maskItemViewStateList: MutableList<MaskItemViewState> = mutableListOf()
    private var itemClickedListener: ((Int, MaskItemViewState) -> Unit)? = null

    fun setItemClickedListener(itemClickedListener: (Int, MaskItemViewState) -> Unit) {
        this.itemClickedListener = itemClickedListener
    }

    companion object {
        private const val MASK_IMAGE_ITEM_VIEW_TYPE = 1
    }

    fun updateItemsWithChanges(
        maskItemViewStateList: List<MaskItemViewState>,
        currentPosition: Int,
        previousPosition: Int,
        needUpdateAll: Boolean
    ) {
        this.maskItemViewStateList.clear()
        this.maskItemViewStateList.addAll(maskItemViewStateList)


        // -1 means no position. Moving selection from 3 to 5 redraws rows 3 and 5 only, and a
        // first selection with previous -1 redraws just the new row.
        if (needUpdateAll) {
            notifyDataSetChanged()
        } else {
            if (previousPosition != -1) notifyItemChanged(previousPosition)
            if (currentPosition != -1) notifyItemChanged(currentPosition)
        }
    }

    fun updateItems(
        maskItemViewStateList: List<MaskItemViewState>,
        updatedItemIndex: Int
    ) {
        this.maskItemViewStateList.clear()
        this.maskItemViewStateList.addAll(maskItemViewStateList)

        // -1 means the changed row is unknown, so every row is redrawn.
        if (updatedItemIndex == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(updatedItemIndex)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers the sealed class without an else. A new subclass will not compile until
        // it is mapped here.
        return when (maskItemViewStateList[position]) {
            is ImageMaskItemViewState -> MASK_IMAGE_ITEM_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on getItemViewType having given this position the image view type.
        when (holder) {
            is MaskImageViewHolder -> holder.bind(maskItemViewStateList[position] as ImageMaskItemViewState)
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            MASK_IMAGE_ITEM_VIEW_TYPE -> {
                // The listener's current value is passed here, so setting a new listener later
                // does not reach holders already made.
                return MaskImageViewHolder.factory.create(parent, itemClickedListener)
            }
            else -> throw IllegalStateException("View type not found $type")
        }
    }

    override fun getItemCount(): Int {
        return maskItemViewStateList.size
    }
}
