/*
 * A horizontal list of mirror icons built from MirrorFactory's 2D or 3D items, chosen once in init
 * from the view's tag. It starts hidden. open shows it and, only while nothing is selected,
 * selects the given mirror if the list holds it. After that, taps drive the selection: each tap
 * rebuilds the items, scrolls to the row and reports it to the listener.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagemirrorlib.R
import mirror.MirrorFactory

/**
 * A sheet listing the flat mirrors, or the 3D ones when its tag is "3d". It opens on a mirror the
 * first time and keeps its own choice afterwards; a tap reports the chosen row.
 */
class MirrorListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var items: List<MirrorPreviewItemViewState> = emptyList()
    private var onItemSelectedListener: ((SelectedMirror) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The tag is read only here, so changing it later does not switch the set of mirrors.
        val mirrors = if (tag == "3d") MirrorFactory.items3D() else MirrorFactory.items2D()
        // Items start unselected; the first open makes the first selection.
        items = mirrors.map { MirrorPreviewItemViewState(it, false) }
        adapter = MirrorListAdapter()
        visibility = View.GONE
    }

    fun setOnItemSelectedListener(listener: ((SelectedMirror) -> Unit)?) {
        onItemSelectedListener = listener
    }

    /**
     * Lets a caller find out which list holds a mirror id before opening it.
     */
    fun containsMirror(mirrorId: Int): Boolean = items.any { it.mirror.id == mirrorId }

    fun isOpen(): Boolean = visibility == View.VISIBLE

    fun open(mirrorId: Int) {
        visibility = View.VISIBLE
        // A later open with a different id does not override the user's choice, and an unknown id
        // leaves the list unselected.
        if (items.none { it.isSelected } && containsMirror(mirrorId)) {
            select(items.indexOfFirst { it.mirror.id == mirrorId })
        }
    }

    fun close() {
        visibility = View.GONE
    }

    private fun select(position: Int) {
        // Builds a new list of copies in which exactly one item is selected.
        items = items.mapIndexed { index, item -> item.copy(isSelected = index == position) }
        adapter?.notifyDataSetChanged()
        scrollToPosition(position)
        // The listener receives the selected item's view state.
        onItemSelectedListener?.invoke(items[position])
    }

    private inner class MirrorListAdapter : Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Items are 56 dp squares: at a density of 2.0 that is 112 px, with 14 px margins and
            // 11 px padding.
            val size = (56 * parent.resources.displayMetrics.density).toInt()
            val imageView = ImageView(parent.context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, size / 8) }
                setPadding(size / 10, size / 10, size / 10, size / 10)
            }
            return object : ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as ImageView).apply {
                setImageResource(item.mirror.iconRes)
                setBackgroundColor(
                    if (item.isSelected) ContextCompat.getColor(context, R.color.blue) else 0
                )
                setOnClickListener {
                    val index = holder.bindingAdapterPosition
                    // NO_POSITION means the row is being removed or is not yet laid out, so the
                    // tap is ignored.
                    if (index != NO_POSITION) select(index)
                }
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
