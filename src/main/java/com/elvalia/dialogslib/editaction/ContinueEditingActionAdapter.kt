/*
 * setItems fills the list and onBindViewHolder turns each entry into a padded TextView showing its
 * title. A tap reports the entry's model to the listener. moveItem reorders the list when the
 * touch helper drags a row, which keeps the list in the order the user sees.
 */
package com.elvalia.dialogslib.editaction

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/** The edit actions as tappable rows; the touch helper may reorder them. */
class ContinueEditingActionAdapter : RecyclerView.Adapter<ContinueEditingActionAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The adapter's own copy. setItems copies the entries in, so later changes to the caller's
     * list do not show here.
     */
    private val items = mutableListOf<ContinueEditingUiModel>()
    private var onActionClicked: ((ContinueEditingUiModel) -> Unit)? = null

    fun setOnActionClicked(listener: (ContinueEditingUiModel) -> Unit) {
        onActionClicked = listener
    }

    /**
     * Replaces every entry and redraws the whole list. An empty list shows no rows.
     */
    fun setItems(newItems: List<ContinueEditingUiModel>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * Swaps the entries at from and to and reports a move, so from 1 to 2 turns [A, B, C] into [A,
     * C, B].
     */
    fun moveItem(from: Int, to: Int) {
        Collections.swap(items, from, to)
        notifyItemMoved(from, to)
    }

    /**
     * The padding is in raw pixels and the text size is in sp.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply {
            setPadding(32, 32, 32, 32)
            textSize = 16f
        })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.setText(item.titleRes)
        // The listener captures the item, not the position, so after rows are moved a tap still
        // reports the action that row shows. A null listener makes a tap do nothing.
        holder.textView.setOnClickListener { onActionClicked?.invoke(item) }
    }

    override fun getItemCount() = items.size
}
