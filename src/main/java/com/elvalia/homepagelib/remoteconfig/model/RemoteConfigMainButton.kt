package com.elvalia.homepagelib.remoteconfig.model

import com.elvalia.homepagelib.ButtonBackground

/**
 * One main button slot: a module name, a background name (a ButtonBackground constant) and, on
 * the last slot of the five-button layout, whether the ad shows.
 */
data class RemoteConfigMainButton(
    val type: String? = null,
    val background: String? = null,
    val isAdVisible: Boolean? = null
) {
    /**
     * Null for a missing or unknown background name.
     */
    fun getButtonBackground(): ButtonBackground? = ButtonBackground.values().find { it.name == background }
}
