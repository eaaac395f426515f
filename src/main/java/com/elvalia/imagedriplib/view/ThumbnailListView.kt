/*
 * A horizontal RecyclerView whose own inner adapter builds each cell in code. Subclasses feed it
 * through the protected setters for the list, the selection, the cell size and the tap listener.
 * Each setter except the listener's redraws every cell. Cells are bound by child index: the
 * picture at 0, the word at 1 and the PRO mark at 2.
 */
package com.elvalia.imagedriplib.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagedriplib.R

/**
 * A row of thumbnails: an asset picture, or a word where there is none ("None" unless given), a PRO mark on premium ones, the chosen one
 * framed. A tap reports the item's position.
 */
open class ThumbnailListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    class Thumbnail(val assetPath: String?, val pro: Boolean, @StringRes val label: Int = R.string.drip_none)

    private var thumbnails: List<Thumbnail> = emptyList()
    /**
     * -1 matches no position, so nothing is framed until a selection is set.
     */
    private var selectedIndex = -1
    private var itemSizeDp = 64
    private var onThumbnailClicked: ((Int) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = ThumbnailAdapter()
    }

    protected fun setThumbnails(list: List<Thumbnail>) {
        thumbnails = list
        adapter?.notifyDataSetChanged()
    }

    protected fun setSelectedIndex(index: Int) {
        selectedIndex = index
        adapter?.notifyDataSetChanged()
    }

    protected fun setItemSizeDp(sizeDp: Int) {
        itemSizeDp = sizeDp
        adapter?.notifyDataSetChanged()
    }

    protected fun setOnThumbnailClicked(listener: (Int) -> Unit) {
        onThumbnailClicked = listener
    }

    private inner class ThumbnailAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The cell size in pixels is read when a cell is created. For example, 64 dp at
            // density 2.0 gives a 128 px square.
            val size = (itemSizeDp * resources.displayMetrics.density).toInt()
            val frame = FrameLayout(context).apply {
                // Margins and padding are 6 raw pixels, not dp.
                layoutParams = LayoutParams(size, size).apply { setMargins(6, 6, 6, 6) }
                setPadding(6, 6, 6, 6)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
                addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    setText(R.string.drip_none)
                })
                addView(TextView(context).apply {
                    setText(R.string.drip_pro)
                    setTextColor(ContextCompat.getColor(context, android.R.color.black))
                    setBackgroundColor(ContextCompat.getColor(context, R.color.dexdripProBadge))
                    textSize = 9f
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            }
            return object : ViewHolder(frame) {}
        }

        override fun getItemCount() = thumbnails.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val frame = holder.itemView as FrameLayout
            val item = thumbnails[position]
            (frame.getChildAt(0) as ImageView).setImageBitmap(
                item.assetPath?.let { context.assets.open(it).use { stream -> BitmapFactory.decodeStream(stream) } }
            )
            (frame.getChildAt(1) as TextView).setText(item.label)
            // The word shows only when there is no asset picture, and the PRO mark only on premium
            // items.
            frame.getChildAt(1).visibility = if (item.assetPath == null) VISIBLE else GONE
            frame.getChildAt(2).visibility = if (item.pro) VISIBLE else GONE
            // The frame colour shows around the picture through the 6 px padding, marking the
            // selected cell.
            frame.setBackgroundColor(
                ContextCompat.getColor(context, if (position == selectedIndex) R.color.dexdripSelection else R.color.dexdripBarBackground)
            )
            // The position is read at tap time rather than captured at bind, so it still points at
            // the right item after the list shifts.
            frame.setOnClickListener { onThumbnailClicked?.invoke(holder.bindingAdapterPosition) }
        }
    }
}
