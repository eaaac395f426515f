/*
 * Holds the five optional remote button slots, main and one to four, which getButtonConfig turns
 * into a home page layout.
 */
package com.elvalia.homepagelib.remoteconfig.model

data class RemoteConfigMainButtonsContainer(
    val main: RemoteConfigMainButton? = null,
    val one: RemoteConfigMainButton? = null,
    val two: RemoteConfigMainButton? = null,
    val three: RemoteConfigMainButton? = null,
    val four: RemoteConfigMainButton? = null
)
