package com.elvalia.fontslib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A font pack of the market: its fonts' ids, and the fonts themselves once linked. */
@Parcelize
data class MarketItem(
    val marketGroupId: String,
    val marketGroupName: String,
    val marketDetailCoverImage: String,
    val marketAvailableType: AvailableType,
    val marketGroupItemIds: List<String>,
    var fontItemList: List<FontItem> = emptyList()
) : Parcelable
