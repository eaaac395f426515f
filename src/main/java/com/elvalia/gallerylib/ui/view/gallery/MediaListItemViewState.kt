/*
 * Pairs one media item with its added count.
 */
package com.elvalia.gallerylib.ui.view.gallery

import media.MediaItem

internal data class MediaListItemViewState(
    val mediaItem: MediaItem,
    val addedCount: Int,
)
