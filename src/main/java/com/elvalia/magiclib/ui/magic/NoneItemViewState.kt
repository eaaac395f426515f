package com.elvalia.magiclib.ui.magic

/**
 * Never opened by a deep link; only the selection state and optional bitmap path vary.
 */
data class NoneItemViewState(
    var bitmapPath: String? = null,
    override val styleId: String = "none",
    override var selected: Boolean
) : ItemViewState(
    selected = selected, styleId = styleId, alsoOpenWithDeepLink = false
)
