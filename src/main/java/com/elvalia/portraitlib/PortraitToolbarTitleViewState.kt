/*
 * Maps a segmentation type to its toolbar title string. The when has no else branch, so a new type
 * must be added here.
 */
package com.elvalia.portraitlib

import android.content.Context

data class PortraitToolbarTitleViewState(
    private val portraitSegmentationType: PortraitSegmentationType
) {

    fun getTitle(context: Context): String {
        return when (portraitSegmentationType) {
            PortraitSegmentationType.PORTRAIT_OVERLAY -> context.getString(R.string.portrait)
            PortraitSegmentationType.PORTRAIT_COLOR -> context.getString(R.string.text_lib_menu_color)
        }
    }
}
