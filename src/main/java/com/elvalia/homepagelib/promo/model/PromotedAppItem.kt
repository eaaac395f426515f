package com.elvalia.homepagelib.promo.model

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

/**
 * Promoted app item.
 */
internal data class PromotedAppItem(
    @SerializedName("packageName") val packageName: String,
    @SerializedName("appName") val appName: String,
    @SerializedName("appIconUrl") val appIconUrl: String,
    var appIconBitmap: Bitmap?
)
