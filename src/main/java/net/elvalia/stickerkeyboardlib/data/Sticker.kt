package net.elvalia.stickerkeyboardlib.data

/** A sticker of a collection: a bundled drawable or a downloaded file. */
abstract class Sticker
