package net.elvalia.stickerkeyboardlib.ui.keyboard

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData

/** Told when a sticker is tapped in one of the keyboard's collection pages. */
interface OnStickerSelectedListener {
    fun onStickerSelected(selectedStickerData: SelectedStickerData)
}
