package com.elvalia.magiclib.ui.magic

/**
 * Always reports isLoading as false; only the selection state and optional bitmap path vary.
 */
internal data class NoneItemViewState(
    var bitmapPath: String? = null,
    override val styleId: String = "none",
    override var isSelected: Boolean
) : ItemViewState(
    isSelected = isSelected, styleId = styleId, isLoading = false
)
