package com.elvalia.imageposterlib.japper

import com.elvalia.imageposterlib.model.Origin

/** One poster of the list: its thumbnail, its background picture (asset paths or URLs), its type and where it came from. */
data class BaseItem(
    val itemId: String,
    val iconUrl: String,
    val posterUrl: String,
    val availableType: AvailableType,
    val origin: Origin
)
