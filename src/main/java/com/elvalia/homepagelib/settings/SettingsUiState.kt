package com.elvalia.homepagelib.settings

/** What the home page settings show: the stored settings, the remote home page version and the pro status. */
data class SettingsUiState(
    val settingsData: SettingsData,
    val homePageVersion: String,
    val isAppPro: Boolean
)
