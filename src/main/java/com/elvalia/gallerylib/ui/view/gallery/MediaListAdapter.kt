/*
 * Binds paged media items into thumbnail cells for a RecyclerView. The adapter holds one click
 * listener and passes it to each view holder when the holder is created. Each holder remembers the
 * item it last bound and hands that item to the listener on a click. Binding loads a fixed-size
 * thumbnail, shows the play icon and formatted length only for videos, and shows a count badge
 * when the item has been added.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drawable.R
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.common.extensions.formatDuration
import ne.GalleryMediaData

internal class MediaListAdapter: PagingDataAdapter<MediaListItemViewState, MediaListAdapter.MediaItemViewHolder>(MediaListDiffs.itemDiff) {

    /**
     * Only read in onCreateViewHolder, so a listener set after holders exist reaches only holders
     * created later.
     */
    private var onItemSelected: ((MediaListItemViewState) -> Unit)? = null

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        // getItem returns null for a slot that paging has not loaded yet. bind then leaves the
        // views unchanged and clicks on that cell do nothing.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaItemViewHolder {
        return MediaItemViewHolder.create(parent, onItemSelected)
    }

    fun setOnItemSelected(listener: ((MediaListItemViewState) -> Unit)?) {
        onItemSelected = listener
    }

    class MediaItemViewHolder(
        view: View,
        private var itemClickListener: ((MediaListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Null after a placeholder bind, which makes a click on this cell a no-op.
         */
        private var item: MediaListItemViewState? = null
        private val thumbnail: ImageView = view.findViewById(R.id.imageViewMediaItem)
        private val playIcon: ImageView = view.findViewById(R.id.imageViewPlayIcon)
        private val durationText: TextView = view.findViewById(R.id.textViewVideoDuration)
        private val addedCountText: TextView = view.findViewById(R.id.textViewAddedCount)

        init {
            itemView.setOnClickListener {
                onItemClick(this, it)
            }
        }

        private fun onItemClick(holder: MediaItemViewHolder, view: View) {
            holder.item?.let { holder.itemClickListener?.invoke(it) }
        }

        fun bind(item: MediaListItemViewState?) {
            this.item = item

            this.item?.let {

                // Requests a 300 by 300 pixel target instead of the full-size image. dontAnimate
                // skips Glide's fade-in, so a recycled cell swaps its picture at once.
                Glide.with(thumbnail)
                    .load(it.mediaItem.data.uri)
                    .override(300, 300)
                    .dontAnimate()
                    .into(thumbnail)

                // Both branches set visibility on every bind because holders are reused. An image
                // cell that was previously a video would otherwise keep the play icon and the old
                // length.
                when (val data = it.mediaItem.data) {
                    is GalleryMediaData.Image -> {
                        playIcon.visibility = View.GONE
                        durationText.visibility = View.GONE
                    }
                    is GalleryMediaData.Video -> {
                        playIcon.visibility = View.VISIBLE
                        durationText.visibility = View.VISIBLE

                        val formattedTime = formatDuration(data.videoDuration)
                        durationText.text = formattedTime
                    }
                }

                // Zero or negative counts hide the badge, while a count of 3 shows "3". The text
                // is cleared on hide so a reused cell carries no old number.
                if (it.addedCount > 0) {
                    addedCountText.visibility = View.VISIBLE
                    addedCountText.text = it.addedCount.toString()
                } else {
                    addedCountText.visibility = View.GONE
                    addedCountText.text = ""
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup, itemClickListener: ((MediaListItemViewState) -> Unit)?): MediaItemViewHolder {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_gallery_lib_media_list_item, parent, false)

                return MediaItemViewHolder(
                    view,
                    itemClickListener
                )
            }
        }
    }
}
