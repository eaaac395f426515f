/*
 * RecyclerView adapter that shows each gallery folder's name and item count and reports taps to
 * one settable listener. DiffUtil compares rows by folder id first, then by full equality.
 */
package folders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R

internal class FolderListAdapter :
    ListAdapter<FolderListItemViewState, FolderListAdapter.FolderViewHolder>(diff) {

    /**
     * Stays null until setOnItemSelected is called, so taps before that do nothing.
     */
    private var onItemSelected: ((FolderListItemViewState) -> Unit)? = null

    fun setOnItemSelected(listener: (FolderListItemViewState) -> Unit) {
        onItemSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FolderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_gallery_lib_folder_item, parent, false)
    )

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.folder.name
        holder.count.text = item.folder.size.toString()
        // The listener is read at tap time, so one set after binding still receives the tap. The
        // item passed to it is the one bound at this position.
        holder.itemView.setOnClickListener { onItemSelected?.invoke(item) }
    }

    class FolderViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewFolderItemName)
        val count: TextView = view.findViewById(R.id.textViewFolderItemCount)
    }

    private companion object {
        val diff = object : DiffUtil.ItemCallback<FolderListItemViewState>() {
            // Rows with the same folder id count as the same row, so a renamed folder updates in
            // place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: FolderListItemViewState, newItem: FolderListItemViewState) =
                oldItem.folder.id == newItem.folder.id

            override fun areContentsTheSame(oldItem: FolderListItemViewState, newItem: FolderListItemViewState) =
                oldItem == newItem
        }
    }
}
