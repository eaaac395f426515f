package com.elvalia.croppylib.data

import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import kotlinx.parcelize.Parcelize

/**
 * What the crop screen is asked for: whether a save first clears the earlier saved crops, the aspect ratio the
 * rectangle keeps (the first of the list; none means a free rectangle), and whether flipping is offered.
 */
@Parcelize
data class CropRequest(
    val shouldCleanCache: Boolean,
    val aspectRatioList: List<AspectRatio> = emptyList(),
    val isFlipEnabled: Boolean = false
) : Parcelable
