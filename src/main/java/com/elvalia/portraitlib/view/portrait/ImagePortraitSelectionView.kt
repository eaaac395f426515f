/*
 * A horizontal RecyclerView whose inner adapter renders the items from the last PortraitViewState
 * as square frames, each holding a thumbnail and a "none" label. Every setter replaces its state
 * and rebinds the whole list. The frame whose position equals the selected index is painted white
 * and the others dark grey. A tap reports the holder's position and item to the listener; the view
 * never changes the selection itself.
 */
package com.elvalia.portraitlib.view.portrait

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.portraitlib.R
import selection.SelectedItemViewState

/** The overlay textures as a row of thumbnails; the chosen one is framed. */
class ImagePortraitSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var onItemSelected: ((Int, PortraitItemViewState) -> Unit)? = null
    private var itemViewConfiguration = PortraitItemViewConfiguration(64)
    private var items: List<PortraitItemViewState> = emptyList()
    private var selectedItemViewState: SelectedItemViewState? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = ItemAdapter()
    }

    fun setItemViewConfiguration(configuration: PortraitItemViewConfiguration) {
        itemViewConfiguration = configuration
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(listener: ((Int, PortraitItemViewState) -> Unit)?) {
        onItemSelected = listener
    }

    fun setPortraitViewState(state: PortraitViewState) {
        items = state.getItemViewStates()
        adapter?.notifyDataSetChanged()
    }

    fun setSelectedItem(state: SelectedItemViewState) {
        selectedItemViewState = state
        adapter?.notifyDataSetChanged()
    }

    fun getSelectedItemViewState() = selectedItemViewState

    private inner class ItemAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The item size is read when a holder is created; at density 3 the default 64dp gives
            // 192px frames.
            val size = (itemViewConfiguration.itemSizeDp * resources.displayMetrics.density).toInt()
            val frame = FrameLayout(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(6, 6, 6, 6) }
                setPadding(6, 6, 6, 6)
                // Child 0 is the thumbnail and child 1 the label; onBindViewHolder finds them by
                // these indexes.
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
                addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    setTextColor(Color.WHITE)
                    setText(R.string.portrait_none)
                })
            }
            return object : ViewHolder(frame) {}
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val item = items[position]
            // The no-overlay item has no asset path, so it shows no picture and shows the label
            // instead.
            val path = item.getPortraitDataModel().getPortrait().assetPath
            (frame.getChildAt(0) as ImageView).setImageBitmap(
                path?.let { context.assets.open(it).use { stream -> BitmapFactory.decodeStream(stream) } }
            )
            frame.getChildAt(1).visibility = if (path == null) VISIBLE else GONE
            frame.setBackgroundColor(
                if (selectedItemViewState?.getSelectedIndex() == position) Color.WHITE else Color.DKGRAY
            )
            // The position is read at tap time, so it follows any moves made after the bind.
            frame.setOnClickListener { onItemSelected?.invoke(holder.bindingAdapterPosition, item) }
        }
    }
}
