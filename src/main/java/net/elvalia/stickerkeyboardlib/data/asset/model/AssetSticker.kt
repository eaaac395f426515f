package net.elvalia.stickerkeyboardlib.data.asset.model

import net.elvalia.stickerkeyboardlib.data.Sticker

/** A bundled sticker: its drawable resource id. */
data class AssetSticker(val stickerAssetPath: Int) : Sticker()
