/*
 * Holds image item view states for a RecyclerView, creates PosterImageViewHolder rows and passes
 * their clicks on to a listener. Callers replace the whole list through updateItemsAt or
 * replaceItems. The two methods differ only in which rows they tell the RecyclerView to redraw.
 */
package imageselection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import poster.ui.PosterImageViewHolder

class ImageItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemViewStateList = mutableListOf<BaseItemViewState>()
    /**
     * Each holder gets the value this field has when the holder is created, so setting a new
     * listener later does not reach rows that already exist.
     */
    private var itemClickedListener: ((Int, BaseItemViewState) -> Unit)? = null

    /**
     * Sets the listener for item clicks.
     */
    fun setItemClickedListener(itemClickedListener: (Int, BaseItemViewState) -> Unit) {
        this.itemClickedListener = itemClickedListener
    }

    /**
     * Replaces the items and notifies the previously and newly selected positions.
     */
    fun updateItemsAt(
        newItemViewStateList: List<BaseItemViewState>,
        selectedItemPosition: Int,
        prevSelectedItemPosition: Int
    ) {
        itemViewStateList.clear()
        itemViewStateList.addAll(newItemViewStateList)
        // A position of -1 means there is no such position. If the selection moves from 2 to 5,
        // only rows 2 and 5 are redrawn.
        if (prevSelectedItemPosition != -1) {
            notifyItemChanged(prevSelectedItemPosition)
        }
        if (selectedItemPosition != -1) {
            notifyItemChanged(selectedItemPosition)
        }
    }

    /**
     * Replaces the items; refreshes all of them when no position is given.
     */
    fun replaceItems(newItemViewStateList: List<BaseItemViewState>, selectedItemPosition: Int) {
        itemViewStateList.clear()
        itemViewStateList.addAll(newItemViewStateList)
        // When there is no selected position, every row is redrawn.
        if (selectedItemPosition == -1) {
            notifyDataSetChanged()
        } else {
            notifyItemChanged(selectedItemPosition)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 is the type that onCreateViewHolder maps to PosterImageViewHolder.
        return when (itemViewStateList[position]) {
            is ImageItemViewState -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder type throws right away instead of binding the wrong state.
        when (holder) {
            is PosterImageViewHolder -> {
                holder.bind(itemViewStateList[position] as ImageItemViewState)
            }
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> PosterImageViewHolder.create(parent, itemClickedListener)
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    override fun getItemCount(): Int = itemViewStateList.size

}
