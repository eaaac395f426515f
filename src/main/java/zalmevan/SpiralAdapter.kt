/*
 * Adapts a list of spiral item view states for a RecyclerView. Callers swap in whole lists through
 * replaceItemsAndNotify or replaceItems, and each one picks how much of the view to refresh. Each
 * state maps to view type 1, which builds a ShapeSpiralItemViewHolder and casts the bound item to
 * ShapeSpiralItemViewState.
 */
package zalmevan

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import spiralholders.ShapeSpiralItemViewHolder

class SpiralAdapter(
    private var spiralItemViewConfiguration: SpiralItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val spiralItemViewStateList = arrayListOf<SpiralItemViewState>()

    /**
     * Replaces the whole list but refreshes only the two given positions, and -1 skips a position.
     * If both are -1 the list changes with no notification at all.
     */
    fun replaceItemsAndNotify(
        items: List<SpiralItemViewState>,
        categoryIndex: Int,
        index: Int
    ) {
        spiralItemViewStateList.clear()
        spiralItemViewStateList.addAll(items)

        if (index != -1) {
            this.notifyItemChanged(index)
        }

        if (categoryIndex != -1) {
            notifyItemChanged(categoryIndex)
        }
    }

    /**
     * -1 triggers a full refresh. Any other index refreshes just that row, although the whole list
     * was replaced.
     */
    fun replaceItems(items: List<SpiralItemViewState>, index: Int) {
        spiralItemViewStateList.clear()
        spiralItemViewStateList.addAll(items)

        if (index == -1) {
            this.notifyDataSetChanged()
        } else {
            notifyItemChanged(index)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has a single branch, ShapeSpiralItemViewState, so every item maps to type 1.
        return when (spiralItemViewStateList[position]) {
            is ShapeSpiralItemViewState -> 1
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is ShapeSpiralItemViewHolder -> {
                val shapeSpiralItemViewState =
                    spiralItemViewStateList[position] as ShapeSpiralItemViewState
                viewHolder.bind(shapeSpiralItemViewState)
            }
            else -> {
                // Any holder other than ShapeSpiralItemViewHolder fails binding.
                throw IllegalStateException("View holder type not found $viewHolder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // The listener is passed as it is when the holder is created. Holders made before
                // setItemClickedListener get whatever was set then, which may be null.
                return ShapeSpiralItemViewHolder.create(
                    parent = parent,
                    spiralItemViewConfiguration = spiralItemViewConfiguration,
                    itemClickedListener = itemClickedListener
                )
            }
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    override fun getItemCount(): Int = spiralItemViewStateList.size

    private var itemClickedListener: ((Int, SpiralItemViewState) -> Unit)? = null

    fun setItemClickedListener(itemClickedListener: (Int, SpiralItemViewState) -> Unit) {
        this.itemClickedListener = itemClickedListener
    }

    companion object
}
