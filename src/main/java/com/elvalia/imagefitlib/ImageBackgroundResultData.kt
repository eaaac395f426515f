/*
 * Bundles the result bitmap, the chosen background and the aspect ratio; the bitmap and background
 * may be null.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import backgroundevent.BackgroundEvent

data class ImageBackgroundResultData(
    val bitmap: Bitmap?,
    val backgroundModel: BackgroundEvent?,
    val aspectRatio: AspectRatio
)
