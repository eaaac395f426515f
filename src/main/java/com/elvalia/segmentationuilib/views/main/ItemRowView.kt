/*
 * Draws a horizontal list of RowItem thumbnails with its own adapter and reports taps as
 * positions. setItems replaces the whole list and the chosen index and redraws every row, so a new
 * selection is shown by pushing a fresh list. Each row is a square frame holding an image, a
 * centred label and a PRO mark, which binding finds again by child order.
 */
package com.elvalia.segmentationuilib.views.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.segmentationuilib.R

/** One thumbnail of a list: a picture or a colour, a word where it has neither, a PRO mark. */
class RowItem(val thumbnail: Bitmap?, val color: Int?, val label: String?, val isPro: Boolean)

/** A horizontal row of thumbnails; the chosen one is framed, a tap reports its index. */
class ItemRowView(context: Context) : RecyclerView(context) {

    private var items: List<RowItem> = emptyList()
    /**
     * At -1 no item is framed until setItems gives an index.
     */
    private var selectedIndex = -1
    private var onItemClicked: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = RowAdapter()
    }

    fun setItems(items: List<RowItem>, selectedIndex: Int) {
        this.items = items
        this.selectedIndex = selectedIndex
        adapter?.notifyDataSetChanged()
    }

    fun setOnItemClicked(listener: (Int) -> Unit) { onItemClicked = listener }

    private inner class RowAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // This is 64 dp in pixels, so at density 2.0 the square is 128 px. The margins and
            // padding below are raw pixels.
            val size = (64 * resources.displayMetrics.density).toInt()
            val frame = FrameLayout(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(6, 12, 6, 12) }
                setPadding(6, 6, 6, 6)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
                addView(TextView(context).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) })
                addView(TextView(context).apply {
                    setText(R.string.segmentationuilib_pro)
                    textSize = 10f
                    setTextColor(Color.BLACK)
                    setBackgroundColor(ContextCompat.getColor(context, R.color.segmentationuilib_pro_color))
                }, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.END))
            }
            return object : ViewHolder(frame) {}
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val item = items[position]
            (frame.getChildAt(0) as ImageView).apply {
                setImageBitmap(item.thumbnail)
                // A colour item shows its colour behind an empty image. An item without a colour
                // gets a transparent background.
                setBackgroundColor(item.color ?: Color.TRANSPARENT)
            }
            (frame.getChildAt(1) as TextView).text = item.label
            // Children are read by index 0, 1 and 2 in the order onCreateViewHolder added them, so
            // changing that order breaks these casts.
            frame.getChildAt(2).visibility = if (item.isPro) VISIBLE else GONE
            frame.setBackgroundColor(if (position == selectedIndex) Color.WHITE else Color.DKGRAY)
            // The position is read at tap time rather than bind time, so it follows the holder. It
            // can be -1 (NO_POSITION) while the row is being removed.
            frame.setOnClickListener { onItemClicked?.invoke(holder.bindingAdapterPosition) }
        }
    }
}
