/*
 * Holds the selection mode as a parcelable type: either one item, or a bounded multiple selection
 * with preselected items. The derived properties let callers read the bounds without branching on
 * the variant.
 */
package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class GallerySelectionType : Parcelable {
    @Parcelize
    object Single : GallerySelectionType()

    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedUris: List<MediaUriData>,
    ) : GallerySelectionType()

    val maxSelectionCount: Int
        get() =
            when (this) {
                // Single fixes both bounds at 1, while Multiple(2, 10, list) reports min 2 and max
                // 10 unchanged.
                Single -> 1
                is Multiple -> maxCount
            }

    val minSelectionCount: Int
        get() =
            when (this) {
                Single -> 1
                is Multiple -> minCount
            }

    val isMultiple: Boolean
        get() = this is Multiple
}
