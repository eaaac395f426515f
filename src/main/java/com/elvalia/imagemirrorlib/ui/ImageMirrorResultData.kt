/*
 * Pairs the result bitmap, which may be null, with the selected mirror id.
 */
package com.elvalia.imagemirrorlib.ui

import android.graphics.Bitmap

data class ImageMirrorResultData(
    val bitmap: Bitmap?,
    val selectedMirrorId: Int
)
