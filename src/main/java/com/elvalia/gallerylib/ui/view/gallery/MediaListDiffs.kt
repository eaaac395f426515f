/*
 * Tells the paging adapter when two media cells match. Cells count as the same item only when the
 * whole state is equal, addedCount included. Contents count as unchanged when the media uri is the
 * same.
 */
package com.elvalia.gallerylib.ui.view.gallery

import androidx.recyclerview.widget.DiffUtil

internal object MediaListDiffs {

    val itemDiff = object : DiffUtil.ItemCallback<MediaListItemViewState>() {
        override fun areItemsTheSame(
            oldItem: MediaListItemViewState,
            newItem: MediaListItemViewState
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: MediaListItemViewState,
            newItem: MediaListItemViewState
        ): Boolean {
            return oldItem.mediaItem.data.uri == newItem.mediaItem.data.uri
        }
    }
}
