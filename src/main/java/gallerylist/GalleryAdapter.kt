/*
 * Shows gallery items in a RecyclerView with two cell layouts. The deep-link item gets the open
 * layout and an edit icon; other items load their media through Glide at 300×300 or show a
 * placeholder. Clicks go to itemClickListener.
 */
package gallerylist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery.GalleryWidgetState.GalleryItem

/** The gallery strip's cells: the device-gallery cell, photos, and placeholders. */
internal class GalleryAdapter : ListAdapter<GalleryItem, GalleryAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<GalleryItem>() {
        /**
         * DiffUtil matches items across list updates by id, and rebinds a matched item only when
         * equals says its contents changed.
         */
        override fun areItemsTheSame(oldItem: GalleryItem, newItem: GalleryItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: GalleryItem, newItem: GalleryItem) = oldItem == newItem
    }
) {
    var itemClickListener: ((GalleryItem) -> Unit)? = null

    // View type 1 marks the deep-link item and 0 every other item; onCreateViewHolder relies on
    // the same numbers.
    override fun getItemViewType(position: Int) = if (getItem(position) is GalleryItem.DeepLinkItem) 1 else 0

    // The device-gallery cell has its own layout (and view id), the photos and placeholders another.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(if (viewType == 1) R.layout.gallery_widget_open_item else R.layout.gallery_widget_item, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The listener is read at click time, so setting it after binding still takes effect.
        // While it is null, clicks do nothing.
        holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
        when {
            item is GalleryItem.DeepLinkItem -> holder.image.setImageResource(R.drawable.ic_homepage_edit)
            item is GalleryItem.GalleryItemImpl && !item.isPlaceholder ->
                Glide.with(holder.image).load(item.mediaUri).override(300, 300).dontAnimate().into(holder.image)
            else -> holder.image.setImageResource(R.drawable.hpt_media_placeholder)
        }
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
