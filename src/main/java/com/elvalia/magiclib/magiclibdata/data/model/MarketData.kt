/*
 * Immutable market item record of URLs and size text, and @Keep shields it from shrinking and
 * renaming.
 */
package com.elvalia.magiclib.magiclibdata.data.model

import androidx.annotation.Keep

@Keep
data class MarketData(
    val itemPreviewUrl: String,
    val itemSizeInKB: String,
    val itemDetailUrls: List<String>,
    val itemHeaderUrl: String
)
