package com.elvalia.homepagelib.template.internal.ui.widgets

import com.elvalia.gallerylib.ui.common.data.StoragePermissionState

/**
 * What a widget or the page asks the widget loaders to do.
 */
sealed class WidgetAction {

    /**
     * LoadMoreAction carries no page number, so the receiver keeps track of which page comes next.
     */
    sealed class GalleryAction : WidgetAction() {
        /** The strip was scrolled near its end. */
        object LoadMoreAction : GalleryAction()

        /** The storage permission may have changed; [deniedByRequest] when a request came back without access. */
        data class PermissionUpdate(
            val storagePermissionState: StoragePermissionState,
            val deniedByRequest: Boolean
        ) : GalleryAction()
    }
}
