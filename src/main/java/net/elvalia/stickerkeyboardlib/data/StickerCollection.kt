package net.elvalia.stickerkeyboardlib.data

/** A collection of stickers, bundled or stored. */
interface StickerCollection {
    /**
     * Bundled collections always answer false; stored ones carry their own flag.
     */
    val collectionId: Int
    val isPremium: Boolean
}
