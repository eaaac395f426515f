package app.sticker.keyboard.model

/**
 * The sticker keyboard's part of an update push (its additional data "sticker_keyboard_data"): what
 * to clear so that the keyboard fetches it again, and whether the push is shown.
 */
data class StickerUpdateRequest(
    val clearServiceUpdate: Boolean? = null,
    val clearAllData: Boolean? = null,
    val collectionIds: List<String>? = null,
    val showNotification: Boolean? = null
)
