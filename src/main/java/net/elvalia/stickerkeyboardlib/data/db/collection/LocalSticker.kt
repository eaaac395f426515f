/*
 * Holds a sticker's remote URL and local file path, both defaulting to empty.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection

import net.elvalia.stickerkeyboardlib.data.Sticker

data class LocalSticker(var stickerUrl: String = "", var filePath: String? = "") : Sticker()
