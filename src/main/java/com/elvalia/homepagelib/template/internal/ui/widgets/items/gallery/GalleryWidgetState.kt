package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery

import android.net.Uri
import androidx.annotation.ColorRes
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagelib.R

/**
 * The gallery strip: its items (a deep link to the device gallery first, then photos), paging and
 * the storage permission state.
 */
sealed class GalleryWidgetState {
    abstract val items: List<GalleryItem>
    abstract val permissionState: GalleryPermissionState
    abstract val page: Int
    abstract val itemCount: Int
    abstract val maxPage: Int
    /**
     * The value is a color resource id, not a resolved color.
     */
    @get:ColorRes abstract val backgroundColor: Int
    abstract val isLoading: Boolean
    abstract val isLastPage: Boolean
    /**
     * The text color is the same for every state and ignores backgroundColor.
     */
    @get:ColorRes val textColor: Int get() = R.color.hpt_gallery_text
    /** What the strip's placeholder cells are tagged with: the template's page. */
    val spacing: Int get() = page

    data class Loading(
        override val items: List<GalleryItem>,
        val isLoadMoreEnabled: Boolean,
        override val permissionState: GalleryPermissionState,
        override val page: Int,
        override val itemCount: Int,
        override val maxPage: Int,
        override val backgroundColor: Int
    ) : GalleryWidgetState() {
        override val isLoading: Boolean get() = true
        /**
         * While a page is loading, the strip counts as the last page only when load-more is turned
         * off.
         */
        override val isLastPage: Boolean get() = !isLoadMoreEnabled
    }

    data class Loaded(
        override val items: List<GalleryItem>,
        val hasNextPage: Boolean,
        override val permissionState: GalleryPermissionState,
        override val page: Int,
        override val itemCount: Int,
        override val maxPage: Int,
        override val backgroundColor: Int
    ) : GalleryWidgetState() {
        override val isLoading: Boolean get() = false
        /**
         * Once loaded, the strip is on its last page exactly when there is no next page.
         */
        override val isLastPage: Boolean get() = !hasNextPage
    }

    sealed class GalleryItem {
        abstract val id: String
        /**
         * page is the page an item came from, which lets items be grouped by the page that
         * delivered them.
         */
        abstract val page: Int
        open val isPlaceholder: Boolean get() = false

        /** Opens the device gallery. */
        data class DeepLinkItem(
            val openDeepLink: String,
            val closeDeepLink: String,
            override val page: Int
        ) : GalleryItem() {
            /**
             * The open deep link serves as the id, so two deep-link items with the same link are
             * treated as one row by a diff.
             */
            override val id: String get() = openDeepLink
            val deeplink: String get() = openDeepLink
        }

        /** A photo of the device; one with an empty Uri only fills a cell. */
        data class GalleryItemImpl(
            override val id: String,
            val mediaUri: Uri,
            override val page: Int
        ) : GalleryItem() {
            /**
             * A placeholder is detected only by equality with Uri.EMPTY. An empty parsed Uri that
             * is not Uri.EMPTY counts as a real photo.
             */
            override val isPlaceholder: Boolean get() = mediaUri == Uri.EMPTY
        }
    }
}
