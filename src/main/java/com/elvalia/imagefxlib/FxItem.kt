package com.elvalia.imagefxlib

/**
 * One light effect of the list: [fx] is its image in the assets, drawn over the photo in screen mode.
 */
data class FxItem(val id: String, val fx: String, val pro: Boolean)

/**
 * Items that are null are read as an empty list by the view model.
 */
class FxItemsResponse(val items: List<FxItem>?)
