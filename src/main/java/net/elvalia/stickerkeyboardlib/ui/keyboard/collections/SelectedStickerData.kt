package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import net.elvalia.stickerkeyboardlib.data.Sticker

/** A sticker tapped in the keyboard, with the collection it belongs to. */
data class SelectedStickerData(val sticker: Sticker, val collectionId: Int)
