/*
 * Feeds swatch states to the picker's RecyclerView, using a separate view holder for start, centre
 * and end swatches so each end can be drawn with its own rounding. The list is always replaced as
 * a whole, and every row is redrawn. The click callback is passed to holders when they are
 * created.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import viewholder.CenterColorViewHolder
import viewholder.EndColorViewHolder
import viewholder.StartColorViewHolder

internal class DripColorAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * The numbers are internal view-type keys only. getItemViewType and onCreateViewHolder
         * must use the same ones.
         */
        private const val TYPE_CENTER = 2

        private const val TYPE_START = 1

        private const val TYPE_END = 3
    }

    private val items = ArrayList<ColorPickerItemViewState>()

    private var onItemClick: ((ColorPickerItemViewState) -> Unit)? = null

    /**
     * Copies the list rather than keeping it. Because items are shared objects, changing a flag in
     * the caller's list still needs another call to trigger a redraw.
     */
    fun updateItems(itemViewStateList: List<ColorPickerItemViewState>) {
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The swatch's DripColorType decides which holder class is used, which sets how its
        // corners are drawn.
        return when (items[position].getDripColor().itemType) {
            DripColorType.START -> TYPE_START
            DripColorType.CENTER -> TYPE_CENTER
            DripColorType.END -> TYPE_END
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The holder class found here always matches the view type chosen for that position.
        when (holder) {
            is StartColorViewHolder -> holder.bind(items[position])
            is CenterColorViewHolder -> holder.bind(items[position])
            is EndColorViewHolder -> holder.bind(items[position])
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            // Each holder gets whatever callback is set when it is created. Holders built before
            // setOnItemClick is called keep a null callback.
            TYPE_START -> StartColorViewHolder.create(parent, onItemClick)
            TYPE_CENTER -> CenterColorViewHolder.create(parent, onItemClick)
            TYPE_END -> EndColorViewHolder.create(parent, onItemClick)
            else -> throw IllegalStateException("View type not found $viewType")
        }

        return holder
    }

    fun setOnItemClick(callback: (ColorPickerItemViewState) -> Unit) {
        onItemClick = callback
    }

    override fun getItemCount(): Int = items.size
}
