package apptype

import config.StickerLibConfig

/** A category is for this app when it names no app type, or one of this app's. */
object AppTypeFilter {
    /**
     * Null or empty means every app; names match app type names ignoring case.
     */
    fun isAvailable(availableAppTypes: List<String>?): Boolean =
        availableAppTypes.isNullOrEmpty() ||
            StickerLibConfig.instance().appTypes.any { appType -> availableAppTypes.any { it.equals(appType.name, ignoreCase = true) } }
}
