package com.elvalia.dialogslib.updateapp

/**
 * What the update sheet shows for its config. A resource id of 0 means the config gives none: the
 * layout's own icon and name stay, and the description is hidden.
 */
data class UpdateAppDialogViewState(private val config: UpdateAppDialogConfig) {

    fun getAppIconRes() = config.appIconRes

    fun getAppNameRes() = config.appNameRes

    /**
     * A null description becomes 0, which the sheet takes as none and hides.
     */
    fun getDescriptionRes() = config.descriptionRes ?: 0
}
