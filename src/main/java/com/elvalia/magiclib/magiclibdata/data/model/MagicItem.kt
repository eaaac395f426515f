package com.elvalia.magiclib.magiclibdata.data.model

/**
 * One style of the list; a pro style (pro == true) needs the pro status or a rewarded unlock.
 */
data class MagicItem(
    val styleId: String,
    val label: String? = null,
    var iconPath: String? = null,
    val pro: Boolean? = null
)
