package com.elvalia.homepagelib.remoteconfig.model

import android.content.Context
import buttonconfig.BottomButtonConfig
import buttonconfig.ButtonItemConfig

/**
 * The bottom row, each slot a module name; an absent or unknown name leaves the slot hidden.
 */
data class RemoteConfigBottomButtonsContainer(
    val one: String? = null,
    val two: String? = null,
    val three: String? = null,
    val four: String? = null,
    val five: String? = null
) {
    /**
     * Null when no slot names a known module.
     */
    fun getButtonConfig(context: Context): BottomButtonConfig? {
        // Slots keep their position: with only three set, the result is null, null, item, null,
        // null.
        val items = listOf(one, two, three, four, five).map { module ->
            module?.let { HomePageButtonType.getTypeWithModuleName(it) }?.let { ButtonItemConfig.from(it) }
        }
        if (items.all { it == null }) return null
        return BottomButtonConfig(items[0], items[1], items[2], items[3], items[4])
    }
}
