package com.elvalia.homepagelib.settings

import com.elvalia.homepagelib.HomePageType

/**
 * The home page settings: which page to show and whether the template may come from remote config.
 */
data class SettingsData(
    val homePageType: HomePageType = HomePageType.OLD,
    val remoteConfigurable: Boolean = true
) {
    fun isRemoteConfigurable() = remoteConfigurable
}
