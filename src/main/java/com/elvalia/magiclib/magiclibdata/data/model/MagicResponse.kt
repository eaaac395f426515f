package com.elvalia.magiclib.magiclibdata.data.model

/**
 * The style list: each item's icon path is relative to urlPrefix; an answer without items counts as empty.
 */
data class MagicResponse(
    val urlPrefix: String? = null,
    val proType: ProType? = null,
    val magicItems: List<MagicItem>? = null
) {
    /**
     * True both for a null list and for an empty one.
     */
    fun isEmpty() = magicItems.isNullOrEmpty()
}
