/*
 * Maps a numeric setting to a preview size, each carrying a dimension resource id; ORIGINAL reuses
 * the large dimension.
 */
package net.elvalia.stickerkeyboardlib.util.binding

import resources.R

enum class ImagePreviewSize constructor(private val stickerSize: Int) {
    SMALL(R.dimen.size_image_small), MEDIUM(R.dimen.size_image_medium), LARGE(R.dimen.size_image_large), ORIGINAL(
        R.dimen.size_image_large
    );

    fun getStickerSize(): Int {
        return stickerSize
    }

    companion object {
        fun fromValue(value: Int): ImagePreviewSize {
            // Larger values give smaller previews: 6 gives SMALL, 3 MEDIUM, 0 LARGE, any negative
            // ORIGINAL.
            return when {
                value > 5 -> SMALL
                value > 2 -> MEDIUM
                value >= 0 -> LARGE
                else -> ORIGINAL
            }
        }
    }
}
